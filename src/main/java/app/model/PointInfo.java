package app.model;

public class PointInfo
{
	public String	text;

	public float	x;

	public float	y;
}
