/*
 * Abstract local base for circle implementations, passing StubBase a null descriptor.
 */
package maps.delegate;

public abstract class CircleStub extends StubBase implements CircleDelegate {
	
	public static final int NONE = 0b0;
	
	protected CircleStub() {
		super(null);
	}

}
