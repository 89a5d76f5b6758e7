package base;

/**
 * Base of the parsers that read one account API response into fields in their constructor.
 */
public abstract class ResultParser {
}
