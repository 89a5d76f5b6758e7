package datasize;

/**
 * A data amount ready for display: the formatted number and its unit label, for example "1.5" and
 * "GB".
 */
public final class DataSizeResult {
    public String value;
    public String unit;
}
