/*
 * Plain holder of a float duration with a year and a month.
 */
package app.model;

public class ScaleInfo
{
	public float	duration;

	public String	year;

	public String	month;
}
