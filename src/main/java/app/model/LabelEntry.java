/*
 * Plain holder pairing a count with a category string, with no behavior.
 */
package app.model;

public class LabelEntry
{
	public int	count;

	public String	category;
}
