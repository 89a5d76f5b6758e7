/*
 * Table of supported symbol sizes. Each Version has a number, overall height and width, the size
 * of one data region, and an error-correction block layout, and its constructor derives
 * totalCodewords from that layout. BitMatrixParser picks an entry by exact height and width, then
 * uses the region sizes to strip the region borders.
 */
package app.qrcode.decoder;

public final class Version {
  /**
   * The first 24 entries are square, from 10x10 to 144x144. The last six have a height different
   * from their width, for example 8 rows by 18 columns.
   */
  public static final Version[] VERSIONS = {
      new Version(1, 10, 10, 8, 8,
          new EcBlockGroup(5, new EcBlock(1, 3))
      ),
      new Version(2, 12, 12, 10, 10,
          new EcBlockGroup(7, new EcBlock(1, 5))
      ),
      new Version(3, 14, 14, 12, 12,
          new EcBlockGroup(10, new EcBlock(1, 8))
      ),
      new Version(4, 16, 16, 14, 14,
          new EcBlockGroup(12, new EcBlock(1, 12))
      ),
      new Version(5, 18, 18, 16, 16,
          new EcBlockGroup(14, new EcBlock(1, 18))
      ),
      new Version(6, 20, 20, 18, 18,
          new EcBlockGroup(18, new EcBlock(1, 22))
      ),
      new Version(7, 22, 22, 20, 20,
          new EcBlockGroup(20, new EcBlock(1, 30))
      ),
      new Version(8, 24, 24, 22, 22,
          new EcBlockGroup(24, new EcBlock(1, 36))
      ),
      new Version(9, 26, 26, 24, 24,
          new EcBlockGroup(28, new EcBlock(1, 44))
      ),
      new Version(10, 32, 32, 14, 14,
          new EcBlockGroup(36, new EcBlock(1, 62))
      ),
      new Version(11, 36, 36, 16, 16,
          new EcBlockGroup(42, new EcBlock(1, 86))
      ),
      new Version(12, 40, 40, 18, 18,
          new EcBlockGroup(48, new EcBlock(1, 114))
      ),
      new Version(13, 44, 44, 20, 20,
          new EcBlockGroup(56, new EcBlock(1, 144))
      ),
      new Version(14, 48, 48, 22, 22,
          new EcBlockGroup(68, new EcBlock(1, 174))
      ),
      new Version(15, 52, 52, 24, 24,
          new EcBlockGroup(42, new EcBlock(2, 102))
      ),
      new Version(16, 64, 64, 14, 14,
          new EcBlockGroup(56, new EcBlock(2, 140))
      ),
      new Version(17, 72, 72, 16, 16,
          new EcBlockGroup(36, new EcBlock(4, 92))
      ),
      new Version(18, 80, 80, 18, 18,
          new EcBlockGroup(48, new EcBlock(4, 114))
      ),
      new Version(19, 88, 88, 20, 20,
          new EcBlockGroup(56, new EcBlock(4, 144))
      ),
      new Version(20, 96, 96, 22, 22,
          new EcBlockGroup(68, new EcBlock(4, 174))
      ),
      new Version(21, 104, 104, 24, 24,
          new EcBlockGroup(56, new EcBlock(6, 136))
      ),
      new Version(22, 120, 120, 18, 18,
          new EcBlockGroup(68, new EcBlock(6, 175))
      ),
      new Version(23, 132, 132, 20, 20,
          new EcBlockGroup(62, new EcBlock(8, 163))
      ),
      new Version(24, 144, 144, 22, 22,
          new EcBlockGroup(new EcBlock(8, 156), new EcBlock(2, 155))
      ),
      new Version(25, 8, 18, 6, 16,
          new EcBlockGroup(7, new EcBlock(1, 5))
      ),
      new Version(26, 8, 32, 6, 14,
          new EcBlockGroup(11, new EcBlock(1, 10))
      ),
      new Version(27, 12, 26, 10, 24,
          new EcBlockGroup(14, new EcBlock(1, 16))
      ),
      new Version(28, 12, 36, 10, 16,
          new EcBlockGroup(18, new EcBlock(1, 22))
      ),
      new Version(29, 16, 36, 14, 16,
          new EcBlockGroup(24, new EcBlock(1, 32))
      ),
      new Version(30, 16, 48, 14, 22,
          new EcBlockGroup(28, new EcBlock(1, 49))
      )
  };

  public final int number;
  public final EcBlockGroup ecBlocks;
  public final int totalCodewords;
  public final int width;
  public final int height;
  public final int regionWidth;
  public final int regionHeight;

  /**
   * Height comes before width and regionHeight before regionWidth, so for the non-square entries a
   * swapped pair gives a different symbol.
   */
  public Version(int versionNumber, int height, int width,
                 int regionHeight, int regionWidth, EcBlockGroup ecBlockGroup) {
    this.number = versionNumber;
    this.height = height;
    this.width = width;
    this.regionHeight = regionHeight;
    this.regionWidth = regionWidth;
    this.ecBlocks = ecBlockGroup;

    int total = 0;
    int ecc = ecBlockGroup.ecCodewordsPerBlock;
    EcBlock[] ecBlockArray = ecBlockGroup.blocks;
    for (EcBlock block : ecBlockArray) {
      // Each block carries its data codewords plus the group's error-correction codewords. Version
      // 1 gives 1 * (3 + 5) = 8. Version 24 gives 8 * (156 + 62) + 2 * (155 + 62) = 2178.
      total += block.count * (block.dataCapacity + ecc);
    }
    this.totalCodewords = total;
  }

  @Override
  public String toString() {
    // Only the version number is printed, for example "24".
    return String.valueOf(number);
  }

  /**
   * All blocks in a group share one count of error-correction codewords per block.
   */
  public static final class EcBlockGroup {

    public final int ecCodewordsPerBlock;
    public final EcBlock[] blocks;

    public EcBlockGroup(int ecCodewordsPerBlock, EcBlock ecBlock) {
      this.ecCodewordsPerBlock = ecCodewordsPerBlock;
      this.blocks = new EcBlock[]{ecBlock};
    }

    /**
     * The two-block form fixes the error-correction count at 62 per block; in the table only
     * version 24 uses it.
     */
    public EcBlockGroup(EcBlock ecBlock1, EcBlock ecBlock2) {
      this.ecCodewordsPerBlock = 0x3e;
      this.blocks = new EcBlock[]{ecBlock1, ecBlock2};
    }

  }

  /**
   * count blocks, each holding dataCapacity data codewords.
   */
  public static final class EcBlock {

    public final int count;
    public final int dataCapacity;

    public EcBlock(int count, int dataCapacity) {
      this.count = count;
      this.dataCapacity = dataCapacity;
    }

  }
}
