/*
 * Base content assist provider for the Situation grammar, with one method per rule and per
 * assigned feature. The framework calls these methods by name: complete_<Rule> for a rule call and
 * complete<Rule>_<Feature> for an assignment. Feature methods pass the assignment's terminal to
 * completeRuleCall for plain values, or to lookupCrossReference for references to other elements.
 * The rule-level methods are empty hooks. Subclasses change proposals by overriding a method and
 * may call super to keep the default.
 */
package eu.jalverio.ui.contentassist;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.CrossReference;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.common.ui.contentassist.TerminalsProposalProvider;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.ICompletionProposalAcceptor;

@SuppressWarnings("all")
public class AbstractSituationProposalProvider extends TerminalsProposalProvider {

  /**
   * Empty, so no proposals come from the Situation rule itself; features inside it still get their
   * own methods.
   */
  public void complete_Situation(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void completeSituation_Time(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    // The terminal is cast to RuleCall, which holds only while the grammar assigns time through a
    // rule call; a keyword or alternative there would throw ClassCastException.
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void completeSituation_Things(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void complete_Thing(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void complete_Entity(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  /**
   * Entity type and name are both filled through their rule calls, so any proposals come from the
   * rule-level hooks further down.
   */
  public void completeEntity_Type(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void completeEntity_Name(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void complete_Relationship(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void completeRelationship_Type(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void completeRelationship_Source(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    // Source and Target refer to existing elements, so proposals are the names found in scope for
    // the cross reference's type, filtered by the text already typed.
    this.lookupCrossReference(((CrossReference) assignment.getTerminal()), context, acceptor);
  }

  public void completeRelationship_Target(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.lookupCrossReference(((CrossReference) assignment.getTerminal()), context, acceptor);
  }

  public void complete_Domain(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void completeDomain_Name(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void completeDomain_Type(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void completeDomain_Properties(final EObject model, final Assignment assignment, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
    this.completeRuleCall(((RuleCall) assignment.getTerminal()), context, acceptor);
  }

  public void complete_EntityType(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void complete_DomainType(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  public void complete_RelationshipType(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }

  /**
   * Empty, so identifiers get no proposals unless a subclass supplies them.
   */
  public void complete_ID(final EObject model, final RuleCall ruleCall, final ContentAssistContext context, final ICompletionProposalAcceptor acceptor) {
  }
}
