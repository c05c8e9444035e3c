/*
 * Guice module that configures the Eclipse editor for the Situation language. Xtext's base module
 * finds its methods by prefix through reflection: bind methods map an interface to the returned
 * class, provide methods supply a provider, and configure methods receive the binder for bindings
 * that need a name or annotation. Lexing, highlighting, content assist, labels, outline, quick
 * fixes and builder scope are all wired here, so swapping a language service means changing its
 * method.
 */
package eu.jalverio.ui;

import com.google.inject.Binder;
import com.google.inject.Provider;
import com.google.inject.name.Names;

import eu.jalverio.parser.antlr.internal.InternalSituationLexer;
import eu.jalverio.ui.contentassist.SituationProposalProvider;
import eu.jalverio.ui.contentassist.antlr.SituationParser;
import eu.jalverio.ui.labeling.SituationDescriptionLabelProvider;
import eu.jalverio.ui.labeling.SituationLabelProvider;
import eu.jalverio.ui.outline.SituationOutlineNodeAdapterFactory;
import eu.jalverio.ui.outline.SituationTransformer;
import eu.jalverio.ui.quickfix.SituationQuickfixProvider;

import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.xtext.builder.builderState.ShadowingResourceDescriptions;
import org.eclipse.xtext.builder.nature.NatureAddingEditorCallback;
import org.eclipse.xtext.parser.antlr.AntlrTokenDefProvider;
import org.eclipse.xtext.parser.antlr.ITokenDefProvider;
import org.eclipse.xtext.parser.antlr.Lexer;
import org.eclipse.xtext.parser.antlr.LexerProvider;
import org.eclipse.xtext.resource.IResourceDescriptions;
import org.eclipse.xtext.resource.containers.IAllContainersState;
import org.eclipse.xtext.ui.DefaultUiModule;
import org.eclipse.xtext.ui.editor.IDamagerRepairer;
import org.eclipse.xtext.ui.editor.IXtextEditorCallback;
import org.eclipse.xtext.ui.editor.XtextDamagerRepairer;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.IContentProposalProvider;
import org.eclipse.xtext.ui.editor.contentassist.IProposalConflictHelper;
import org.eclipse.xtext.ui.editor.contentassist.antlr.AntlrProposalConflictHelper;
import org.eclipse.xtext.ui.editor.contentassist.antlr.IContentAssistParser;
import org.eclipse.xtext.ui.editor.contentassist.antlr.ParserBasedContentAssistContextFactory;
import org.eclipse.xtext.ui.editor.outline.actions.IContentOutlineNodeAdapterFactory;
import org.eclipse.xtext.ui.editor.outline.transformer.ISemanticModelTransformer;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionProvider;
import org.eclipse.xtext.ui.editor.syntaxcoloring.antlr.AntlrTokenScanner;
import org.eclipse.xtext.ui.resource.ResourceServiceDescriptionLabelProvider;
import org.eclipse.xtext.ui.shared.Access;

public abstract class AbstractSituationUiModule extends DefaultUiModule {

    /**
     * The plugin is passed to the base module, which uses it for plugin-scoped services such as
     * preferences.
     */
    public AbstractSituationUiModule(AbstractUIPlugin plugin) {
        super(plugin);
    }
    
    /**
     * Visible containers come from the Java projects' classpaths, so cross references resolve
     * across projects that depend on each other.
     */
    public Provider<IAllContainersState> provideIAllContainersState() {
        return Access.getJavaProjectsState();
    }
    
    /**
     * Syntax coloring scans tokens with an ANTLR lexer, namely the one bound under the
     * HIGHLIGHTING name in configureHighlightingLexer.
     */
    public Class<? extends ITokenScanner> bindITokenScanner() {
        return AntlrTokenScanner.class;
    }

    public Class<? extends IProposalConflictHelper> bindIProposalConflictHelper() {
        return AntlrProposalConflictHelper.class;
    }

    /**
     * Decides which region of the document must be recolored after an edit.
     */
    public Class<? extends IDamagerRepairer> bindIDamagerRepairer() {
        return XtextDamagerRepairer.class;
    }

    /**
     * The highlighting lexer is the parser's own generated lexer, so colored tokens match what the
     * parser sees; the name string must match the key the framework looks up.
     */
    public void configureHighlightingLexer(Binder binder) {
        binder.bind(Lexer.class)
            .annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.HIGHLIGHTING"))
            .to(InternalSituationLexer.class);
    }
    
    /**
     * Supplies token names for the highlighting lexer under the same name, so the scanner can map
     * token types to styles.
     */
    public void configureHighlightingTokenDefProvider(Binder binder) {
        binder.bind(ITokenDefProvider.class)
            .annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.HIGHLIGHTING"))
            .to(AntlrTokenDefProvider.class);
    }
    
    /**
     * Used for labels of model elements in views such as the outline.
     */
    public Class<? extends ILabelProvider> bindILabelProvider() {
        return SituationLabelProvider.class;
    }

    /**
     * A second label provider, qualified by the annotation, labels index entries (resource
     * descriptions) rather than live model objects.
     */
    public void configureResourceUIServiceLabelProvider(Binder binder) {
        binder.bind(ILabelProvider.class)
            .annotatedWith(ResourceServiceDescriptionLabelProvider.class)
            .to(SituationDescriptionLabelProvider.class);
    }
    
    /**
     * The transformer turns the parsed model into outline nodes, and the adapter factory bound
     * below adapts those nodes for the outline view.
     */
    public Class<? extends ISemanticModelTransformer> bindISemanticModelTransformer() {
        return SituationTransformer.class;
    }

    public Class<? extends IContentOutlineNodeAdapterFactory> bindIContentOutlineNodeAdapterFactory() {
        return SituationOutlineNodeAdapterFactory.class;
    }
    
    public Class<? extends IContentProposalProvider> bindIContentProposalProvider() {
        return SituationProposalProvider.class;
    }

    /**
     * Content assist contexts are computed by re-parsing the text before the cursor with the
     * parser bound in bindIContentAssistParser.
     */
    public Class<? extends ContentAssistContext.Factory> bindContentAssistContext$Factory() {
        return ParserBasedContentAssistContextFactory.class;
    }

    public Class<? extends IContentAssistParser> bindIContentAssistParser() {
        return SituationParser.class;
    }

    // The content assist lexer is a separate class from the parser's lexer of the same name
    public void configureContentAssistLexerProvider(Binder binder) {
        // Fully qualified names are needed here because the imported InternalSituationLexer is the
        // parser's lexer; LexerProvider creates a fresh lexer instance for each request.
        binder.bind(eu.jalverio.ui.contentassist.antlr.internal.InternalSituationLexer.class)
            .toProvider(LexerProvider.create(eu.jalverio.ui.contentassist.antlr.internal.InternalSituationLexer.class));
    }
    
    /**
     * The CONTENT_ASSIST name must match what the content assist parser injects; binding the
     * parser's lexer here instead would break the token set it expects.
     */
    public void configureContentAssistLexer(Binder binder) {
        binder.bind(org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.class)
            .annotatedWith(Names.named("org.eclipse.xtext.ui.editor.contentassist.antlr.internal.Lexer.CONTENT_ASSIST"))
            .to(eu.jalverio.ui.contentassist.antlr.internal.InternalSituationLexer.class);
    }
    
    public Class<? extends IssueResolutionProvider> bindIssueResolutionProvider() {
        return SituationQuickfixProvider.class;
    }

    /**
     * During a build, global scoping reads from shadowing descriptions, which combine the
     * resources being built with the previously indexed state.
     */
    public void configureIResourceDescriptionsBuilderScope(Binder binder) {
        binder.bind(IResourceDescriptions.class)
            .annotatedWith(Names.named("org.eclipse.xtext.scoping.namespaces.DefaultGlobalScopeProvider.BUILDER_SCOPE"))
            .to(ShadowingResourceDescriptions.class);
    }
    
    /**
     * Runs when an editor opens and handles adding the Xtext nature to the project.
     */
    public Class<? extends IXtextEditorCallback> bindIXtextEditorCallback() {
        return NatureAddingEditorCallback.class;
    }
    
}
