package maps.shared;

import g3.i_2;

import h3.d_2;

import q3.f_2;

/**
 * Support checks and item lookups take the same map class key.
 */
public interface DataSource extends DataDelegate {
	
	public boolean isSupported(i_2.a_2 mapClass);
	
	public f_2 findItem(i_2.a_2 mapClass);
	
	public d_2 getData();
	
}
