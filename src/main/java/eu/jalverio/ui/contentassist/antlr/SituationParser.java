/*
 * Sets up content-assist parsing for the Situation language by overriding hooks of Xtext's
 * AbstractContentAssistParser. createParser builds the internal ANTLR parser and hands it the
 * injected grammar access. getFollowElements runs that parser from the Situation entry rule and
 * collects what may follow. getRuleName maps grammar elements to internal rule names, and
 * getInitialHiddenTokens names the tokens skipped from the start. The grammar access must be
 * present before these run, because the rule-name table is built from it on the first lookup and
 * then kept.
 */
package eu.jalverio.ui.contentassist.antlr;

import com.google.inject.Inject;

import eu.jalverio.services.SituationGrammarAccess;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.antlr.runtime.RecognitionException;
import org.eclipse.xtext.AbstractElement;
import org.eclipse.xtext.ui.editor.contentassist.antlr.AbstractContentAssistParser;
import org.eclipse.xtext.ui.editor.contentassist.antlr.FollowElement;
import org.eclipse.xtext.ui.editor.contentassist.antlr.internal.AbstractInternalContentAssistParser;

public class SituationParser extends AbstractContentAssistParser {

	@Inject
	private SituationGrammarAccess grammarAccess;

	/**
	 * Null until the first getRuleName call fills it; after that it is reused for the life of this
	 * object.
	 */
	private Map<AbstractElement, String> nameMappings;

	@Override
	protected eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser createParser() {
		// The internal parser is created with null as its only argument. It gets the same grammar
		// access as this class, so it refers to the same grammar elements used as map keys below.
		eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser result = new eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser(null);
		result.setGrammarAccess(grammarAccess);
		return result;
	}

	@Override
	protected String getRuleName(AbstractElement element) {
		if (nameMappings == null) {
			// Anonymous HashMap subclass filled by an instance initializer; the serialVersionUID
			// is there because HashMap is Serializable.
			nameMappings = new HashMap<AbstractElement, String>() {
				private static final long serialVersionUID = 1L;
				{
					// Alternatives map to "__Alternatives" rules and groups map to the rule for
					// their first element ("__0"), for example Domain's group 3 maps to
					// "rule__Domain__Group_3__0". Assignments map to their own rule.
					put(grammarAccess.getThingAccess().getAlternatives(), "rule__Thing__Alternatives");
					put(grammarAccess.getEntityTypeAccess().getAlternatives(), "rule__EntityType__Alternatives");
					put(grammarAccess.getDomainTypeAccess().getAlternatives(), "rule__DomainType__Alternatives");
					put(grammarAccess.getRelationshipTypeAccess().getAlternatives(), "rule__RelationshipType__Alternatives");
					put(grammarAccess.getSituationAccess().getGroup(), "rule__Situation__Group__0");
					put(grammarAccess.getSituationAccess().getGroup_0(), "rule__Situation__Group_0__0");
					put(grammarAccess.getEntityAccess().getGroup(), "rule__Entity__Group__0");
					put(grammarAccess.getRelationshipAccess().getGroup(), "rule__Relationship__Group__0");
					put(grammarAccess.getDomainAccess().getGroup(), "rule__Domain__Group__0");
					put(grammarAccess.getDomainAccess().getGroup_3(), "rule__Domain__Group_3__0");
					put(grammarAccess.getSituationAccess().getTimeAssignment_0_1(), "rule__Situation__TimeAssignment_0_1");
					put(grammarAccess.getSituationAccess().getThingsAssignment_1(), "rule__Situation__ThingsAssignment_1");
					put(grammarAccess.getEntityAccess().getTypeAssignment_0(), "rule__Entity__TypeAssignment_0");
					put(grammarAccess.getEntityAccess().getNameAssignment_1(), "rule__Entity__NameAssignment_1");
					put(grammarAccess.getRelationshipAccess().getTypeAssignment_0(), "rule__Relationship__TypeAssignment_0");
					put(grammarAccess.getRelationshipAccess().getSourceAssignment_2(), "rule__Relationship__SourceAssignment_2");
					put(grammarAccess.getRelationshipAccess().getTargetAssignment_4(), "rule__Relationship__TargetAssignment_4");
					put(grammarAccess.getDomainAccess().getNameAssignment_0(), "rule__Domain__NameAssignment_0");
					put(grammarAccess.getDomainAccess().getTypeAssignment_1(), "rule__Domain__TypeAssignment_1");
					put(grammarAccess.getDomainAccess().getPropertiesAssignment_2(), "rule__Domain__PropertiesAssignment_2");
					put(grammarAccess.getDomainAccess().getPropertiesAssignment_3_1(), "rule__Domain__PropertiesAssignment_3_1");
				}
			};
		}
		// Any element not listed above yields null.
		return nameMappings.get(element);
	}

	@Override
	protected Collection<FollowElement> getFollowElements(AbstractInternalContentAssistParser parser) {
		try {
			eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser typedParser = (eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser) parser;
			// Parsing starts at the top-level Situation rule. A RecognitionException is rethrown
			// unchecked, because this override cannot declare it.
			typedParser.entryRuleSituation();
			return typedParser.getFollowElements();
		} catch(RecognitionException ex) {
			throw new RuntimeException(ex);
		}		
	}

	@Override
	protected String[] getInitialHiddenTokens() {
		// Whitespace and both comment token kinds are hidden from the first token on.
		return new String[] { "RULE_WS", "RULE_ML_COMMENT", "RULE_SL_COMMENT" };
	}

	public SituationGrammarAccess getGrammarAccess() {
		return this.grammarAccess;
	}

	/**
	 * Replacing the grammar access after the first getRuleName call does not rebuild the cached
	 * nameMappings.
	 */
	public void setGrammarAccess(SituationGrammarAccess grammarAccess) {
		this.grammarAccess = grammarAccess;
	}
}
