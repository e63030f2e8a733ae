/*
 * Plain holder of a session name with float target and discovery counts.
 */
package app.model;

public class PointInfo
{
	public String	sessionName;

	public float	targetCount;

	public float	discoveryCount;
}
