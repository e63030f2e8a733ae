package app.model;

public class ItemDetail
{
	public int	id;

	public String	name;

	public String	description;
}
