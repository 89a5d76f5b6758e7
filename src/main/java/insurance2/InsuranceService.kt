/*
 * Holds the InsuranceApi instance given at construction and nothing else.
 */
package insurance2

class InsuranceService(val api: InsuranceApi)
