/*
 * Abstract base for local implementations, built on StubBase with a null descriptor.
 */
package maps.delegate;

public abstract class BitmapDescriptorFactoryStub extends StubBase implements BitmapDescriptorFactoryDelegate {
	
	public static final int NONE = 0b0;
	
	protected BitmapDescriptorFactoryStub() {
		super(null);
	}
	
}
