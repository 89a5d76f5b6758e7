/*
 * Holds an integer count and a byte array in final fields; the array reference is stored as
 * passed, without a copy.
 */
package app.qrcode.decoder;

public final class DataChunk {

  public final int count;
  public final byte[] bytes;

  public DataChunk(int count, byte[] bytes) {
    this.count = count;
    this.bytes = bytes;
  }
}
