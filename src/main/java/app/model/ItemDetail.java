/*
 * Plain holder of a count with a year and a month, with no behavior.
 */
package app.model;

public class ItemDetail
{
	public int	count;

	public String	year;

	public String	month;
}
