/*
 * Checks a sampled symbol grid against the Version table, copies the interior of every data region
 * into one compact dataMatrix, and then reads eight-module codewords from it. The constructor must
 * run first; readCodeword then calls readModule, which wraps out-of-range positions to the
 * opposite side. Every module read is marked in visited, so that grid accumulates over all
 * readCodeword calls on one parser.
 */
package app.qrcode.decoder;

import com.google.zxing.FormatException;

import matrix.BitGrid;

public final class BitMatrixParser {

  public final BitGrid dataMatrix;

  public final BitGrid visited;
  public final Version version;

  public BitMatrixParser(BitGrid bitMatrix) throws FormatException {
    int nbRows = bitMatrix.height;
    // Rows must be even and between 8 and 144, the smallest and largest heights in the Version
    // table.
    if (nbRows < 8 || nbRows > 144 || (nbRows & 0x01) != 0) {
      throw FormatException.getFormatInstance();
    }

    int numRows = bitMatrix.height;
    int numColumns = bitMatrix.width;

    if ((numRows & 0x01) != 0 || (numColumns & 0x01) != 0) {
      throw FormatException.getFormatInstance();
    }
    Version matchingVersion = null;
    // Each height and width pair appears only once in the table, so the first match is the only
    // match.
    for (Version candidate : Version.VERSIONS) {
      if (candidate.height == numRows && candidate.width == numColumns) {
        matchingVersion = candidate;
        break;
      }
    }
    if (matchingVersion == null) {
      throw FormatException.getFormatInstance();
    }
    version = matchingVersion;

    int rows = bitMatrix.height;
    if (rows != version.height) {
      throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
    }

    // Copy the data regions into one matrix, skipping the one-module border around each region.
    int dataRegionHeight = version.regionHeight;
    int dataRegionWidth = version.regionWidth;
    int regionMatrixHeight = dataRegionHeight + 2;
    int regionMatrixWidth = dataRegionWidth + 2;
    // Integer division gives the region count. For version 10 (32x32, regions 14x14), 32 / 14 = 2,
    // so there are 2x2 regions and each occupies 16 modules including its border.
    int regionRows = version.height / dataRegionHeight;
    int regionColumns = version.width / dataRegionWidth;

    BitGrid bitMatrixWithoutAlignment =
        new BitGrid(regionColumns * dataRegionWidth, regionRows * dataRegionHeight);
    for (int regionRow = 0; regionRow < regionRows; regionRow++) {
      int dataRowOffset = regionRow * dataRegionHeight;
      int alignmentRowOffset = regionRow * regionMatrixHeight;
      for (int regionColumn = 0; regionColumn < regionColumns; regionColumn++) {
        int dataColOffset = regionColumn * dataRegionWidth;
        int alignmentColOffset = regionColumn * regionMatrixWidth;
        for (int row = 0; row < dataRegionHeight; row++) {
          int readRowOffset = dataRowOffset + row;
          // The +1 skips the top border row of the region. In version 10, region row 1 reads grid
          // rows 17 to 30 and writes data rows 14 to 27 of the resulting 28x28 matrix.
          int readRow = 1 + alignmentRowOffset + row;
          for (int column = 0; column < dataRegionWidth; column++) {
            int readColumn = 1 + alignmentColOffset + column;
            if (bitMatrix.get(readColumn, readRow)) {
              int writeColumn = dataColOffset + column;
              bitMatrixWithoutAlignment.set(writeColumn, readRowOffset);
            }
          }
        }
      }
    }
    this.dataMatrix = bitMatrixWithoutAlignment;
    this.visited = new BitGrid(this.dataMatrix.width, this.dataMatrix.height);
  }

  public boolean readModule(int row, int column, int numRows, int numColumns) {
    // Positions outside the matrix wrap around to the opposite side.
    if (row < 0) {
      row += numRows;
      // The column shift depends on numRows mod 8. With numRows 8, row -1 becomes 7 and the shift
      // is 4 - (12 & 7) = 0; with numRows 10 the shift is 4 - (14 & 7) = -2.
      column += 4 - ((numRows + 4) & 0x07);
    }
    if (column < 0) {
      column += numColumns;
      row += 4 - ((numColumns + 4) & 0x07);
    }
    // Recorded before the value is returned, so every call marks its position, even a wrapped one.
    visited.set(column, row);
    return dataMatrix.get(column, row);
  }

  /**
   * Reads an L-shaped group of eight modules that ends at (row, column): two in row-2, then three
   * in row-1 and three in row. The first read becomes bit 7 and (row, column) becomes bit 0, so
   * the read order sets the bit order.
   */
  public int readCodeword(int row, int column, int numRows, int numColumns) {
    int currentByte = 0;
    if (readModule(row - 2, column - 2, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row - 2, column - 1, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column - 2, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column - 1, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row - 1, column, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row, column - 2, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row, column - 1, numRows, numColumns)) {
      currentByte |= 1;
    }
    currentByte <<= 1;
    if (readModule(row, column, numRows, numColumns)) {
      currentByte |= 1;
    }
    return currentByte;
  }
}
