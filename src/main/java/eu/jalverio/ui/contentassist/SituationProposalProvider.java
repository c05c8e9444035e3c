/*
 * Place for Situation-specific proposals; it currently adds nothing.
 */
package eu.jalverio.ui.contentassist;

@SuppressWarnings("all")
public class SituationProposalProvider extends AbstractSituationProposalProvider {
}
