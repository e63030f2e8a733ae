package app.model;

public class LabelEntry
{
	public int	size;

	public String	label;
}
