package app.dao;

/**
 * Room DAO of the metal table; MetalDaoImpl holds its adapters.
 */
public interface MetalDao {
}
