package app.dao;

/**
 * Room DAO of the category table; CategoryDaoImpl holds its adapters.
 */
public interface CategoryDao {
}
