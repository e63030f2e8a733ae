package app.model;

public class ScaleInfo
{
	public float	scale;

	public String	title;

	public String	subtitle;
}
