/*
 * Stream filter for MapBackground's texture sources: every asset stream passes through
 * StreamDecryptor.decrypt before it is read.
 */
package app.map;

import crypto.StreamDecryptor;
import source.StreamFilter;

import java.io.InputStream;

final class StreamDecoder implements StreamFilter {
	final MapBackground owner;

	StreamDecoder(MapBackground owner) {
		this.owner = owner;
	}

	@Override
	public final InputStream filterStream(InputStream stream) {
		return StreamDecryptor.decrypt(stream);
	}

}
