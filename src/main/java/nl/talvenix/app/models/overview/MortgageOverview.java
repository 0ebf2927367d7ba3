/*
 * Holds mortgage applications and contracts, both starting as empty lists. asFlatList and asList
 * build new lists with applications first, then contracts.
 */
package nl.talvenix.app.models.overview;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MortgageOverview implements Serializable {
	List<Mortgage> mortgageContracts = new ArrayList<>(0);
	List<Mortgage> mortgageApplications = new ArrayList<>(0);

	public List<Mortgage> asFlatList() {
		// The result is a fresh list, so adding or removing items in it leaves both fields
		// unchanged.
		final List<Mortgage> list = new ArrayList<>();
		for (final Mortgage item : mortgageApplications) {
			list.add(item);
		}
		for (final Mortgage item : mortgageContracts) {
			list.add(item);
		}

		return list;
	}

	public List<Pair<Mortgage, Boolean>> asList() {
		final List<Pair<Mortgage, Boolean>> list = new ArrayList<>();
		for (final Mortgage item : mortgageApplications) {
			// The Boolean marks the source list; one application A and contracts C1 and C2 give
			// [(A,true),(C1,false),(C2,false)].
			list.add(new Pair(item, true));
		}
		for (final Mortgage item : mortgageContracts) {
			list.add(new Pair(item, false));
		}

		return list;
	}

	public List<Mortgage> getMortgageApplications() {
		return mortgageApplications;
	}

	public List<Mortgage> getMortgageContracts() {
		return mortgageContracts;
	}
}
