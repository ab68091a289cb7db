package SelraNia;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The state of one preparation: the statements it has already prepared. */
public class PrepareContext {
	/**
	 * Compares by identity, not equals, so two equal statements at different places each count as
	 * new.
	 */
	private final Set<Statement> prepared = Collections.newSetFromMap(new IdentityHashMap<>());

	/** True the first time a statement is met. */
	boolean prepare(Statement statement) {
		return prepared.add(statement);
	}
}
