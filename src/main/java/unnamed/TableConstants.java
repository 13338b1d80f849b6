/*
 * Parallel constant tables of ten entries each, to be read with one shared index.
 */
package unnamed;

public interface TableConstants
{
	/**
	 * Evaluates to 65531.
	 */
	int limit = Math.min(65535, 65531);
	int[] extraBitsA = {0, 4, 4, 4, 4, 8, 8, 8, 32, 32};
	int[] baseValues = {0, 4, 5, 6, 4, 16, 16, 32, 128, 258};
	int[] baseSizes = {0, 8, 16, 32, 16, 32, 128, 128, 258, 258};
	int[] windowSizes = {0, 4, 8, 32, 16, 32, 128, 256, 1024, 4096};
	int[] stepCodes = {0, 1, 1, 1, 1, 2, 2, 2, 2, 2};
}
