package app.util2;

/** The codec that CryptoUtils holds in its provider field. */
public interface CodecProvider {
}
