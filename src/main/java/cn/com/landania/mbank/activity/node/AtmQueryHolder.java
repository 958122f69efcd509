/*
 * Holds only a reference to the query activity, set once at construction.
 */
package cn.com.landania.mbank.activity.node;

final class AtmQueryHolder {
	final AtmQueryActivity activity;
	AtmQueryHolder(AtmQueryActivity atmController) {
		activity = atmController;
	}
}
