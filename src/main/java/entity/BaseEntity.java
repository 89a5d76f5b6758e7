package entity;

/**
 * Common base of the option entities that are sent to the vision engine as JSON.
 */
public abstract class BaseEntity
{
}
