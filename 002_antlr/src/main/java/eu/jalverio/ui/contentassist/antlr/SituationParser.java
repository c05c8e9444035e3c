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

/**
 * Content assist parser for the Situation grammar that maps grammar elements to the rule names of
 * the internal parser.
 */
public class SituationParser extends AbstractContentAssistParser {
	
	@Inject
	private SituationGrammarAccess grammarAccess;
	
	private Map<AbstractElement, String> nameMappings;
	
	@Override
	protected eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser createParser() {
		// The internal parser is created with no token stream and is given the same grammar access
		// as this class.
		eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser result = new eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser(null);
		result.setGrammarAccess(grammarAccess);
		return result;
	}
	
	@Override
	protected String getRuleName(AbstractElement element) {
		// Built on first lookup rather than at construction, because the injected grammar access
		// is only set after the constructor runs. A later setGrammarAccess call does not rebuild
		// this map.
		if (nameMappings == null) {
			nameMappings = new HashMap<AbstractElement, String>() {
				// HashMap is Serializable, so this anonymous subclass declares its own version id.
				private static final long serialVersionUID = 1L;
				{
					put(grammarAccess.getThingAccess().getAlternatives(), "rule__Thing__Alternatives");
					put(grammarAccess.getEntityTypeAccess().getAlternatives(), "rule__EntityType__Alternatives");
					put(grammarAccess.getDomainTypeAccess().getAlternatives(), "rule__DomainType__Alternatives");
					put(grammarAccess.getRelationshipTypeAccess().getAlternatives(), "rule__RelationshipType__Alternatives");
					put(grammarAccess.getSituationAccess().getGroup(), "rule__Situation__Group__0");
					put(grammarAccess.getSituationAccess().getGroup_0(), "rule__Situation__Group_0__0");
					put(grammarAccess.getEntityAccess().getGroup(), "rule__Entity__Group__0");
					put(grammarAccess.getRelationshipAccess().getGroup(), "rule__Relationship__Group__0");
					put(grammarAccess.getDomainAccess().getGroup(), "rule__Domain__Group__0");
					put(grammarAccess.getDomainAccess().getGroup_2(), "rule__Domain__Group_2__0");
					put(grammarAccess.getSituationAccess().getTimeAssignment_0_1(), "rule__Situation__TimeAssignment_0_1");
					put(grammarAccess.getSituationAccess().getThingsAssignment_1(), "rule__Situation__ThingsAssignment_1");
					put(grammarAccess.getEntityAccess().getTypeAssignment_0(), "rule__Entity__TypeAssignment_0");
					put(grammarAccess.getEntityAccess().getNameAssignment_1(), "rule__Entity__NameAssignment_1");
					put(grammarAccess.getRelationshipAccess().getTypeAssignment_0(), "rule__Relationship__TypeAssignment_0");
					put(grammarAccess.getRelationshipAccess().getSourceAssignment_2(), "rule__Relationship__SourceAssignment_2");
					put(grammarAccess.getRelationshipAccess().getTargetAssignment_4(), "rule__Relationship__TargetAssignment_4");
					put(grammarAccess.getDomainAccess().getNameAssignment_0(), "rule__Domain__NameAssignment_0");
					put(grammarAccess.getDomainAccess().getTypeAssignment_1(), "rule__Domain__TypeAssignment_1");
					put(grammarAccess.getDomainAccess().getPropertiesAssignment_2_1(), "rule__Domain__PropertiesAssignment_2_1");
				}
			};
		}
		// Elements with no entry in the map yield null.
		return nameMappings.get(element);
	}
	
	@Override
	protected Collection<FollowElement> getFollowElements(AbstractInternalContentAssistParser parser) {
		try {
			eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser typedParser = (eu.jalverio.ui.contentassist.antlr.internal.InternalSituationParser) parser;
			// Parsing always starts at the Situation entry rule, and the follow elements returned
			// are those gathered during this run.
			typedParser.entryRuleSituation();
			return typedParser.getFollowElements();
		} catch(RecognitionException ex) {
			// Wrapped because the overridden signature cannot declare the checked
			// RecognitionException.
			throw new RuntimeException(ex);
		}		
	}
	
	@Override
	protected String[] getInitialHiddenTokens() {
		// Whitespace and both kinds of comment are hidden from the parser from the first token.
		return new String[] { "RULE_WS", "RULE_ML_COMMENT", "RULE_SL_COMMENT" };
	}
	
	public SituationGrammarAccess getGrammarAccess() {
		return this.grammarAccess;
	}
	
	public void setGrammarAccess(SituationGrammarAccess grammarAccess) {
		this.grammarAccess = grammarAccess;
	}
}
