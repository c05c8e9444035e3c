/**
 * Stand-in for the Eclipse host, which is not here; it is not part of the plug-in. It starts
 * SituationActivator as the platform would (proxy Bundle and BundleContext; a subclass for the
 * workspace's dialog settings and preferences and for the shared-state bundle, with the resource set
 * as the index and all its files in one Java project), creates the plugin.xml extensions through
 * SituationExecutableExtensionFactory, and does for an opened file what the editor does.
 * Usage: SituationHost file [offset] [more files of the same project]
 */
package host;

import com.google.common.collect.ImmutableList;
import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Scopes;
import com.google.inject.util.Modules;

import eu.jalverio.ui.internal.SituationActivator;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.TypedRegion;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.xtext.XtextPackage;
import org.eclipse.xtext.parser.IEncodingProvider;
import org.eclipse.xtext.resource.IResourceDescriptions;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.resource.XtextResourceSet;
import org.eclipse.xtext.resource.containers.IAllContainersState;
import org.eclipse.xtext.resource.impl.BinaryGrammarResourceFactoryImpl;
import org.eclipse.xtext.resource.impl.ResourceDescriptionsProvider;
import org.eclipse.xtext.resource.impl.ResourceSetBasedResourceDescriptions;
import org.eclipse.xtext.service.DispatchingProvider;
import org.eclipse.xtext.ui.editor.IDamagerRepairer;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.ICompletionProposalAcceptor;
import org.eclipse.xtext.ui.editor.contentassist.IContentProposalProvider;
import org.eclipse.xtext.ui.editor.model.IXtextDocument;
import org.eclipse.xtext.ui.editor.model.XtextDocument;
import org.eclipse.xtext.ui.editor.model.edit.IModificationContext;
import org.eclipse.xtext.ui.editor.model.edit.IssueModificationContext;
import org.eclipse.xtext.ui.editor.outline.IOutlineNode;
import org.eclipse.xtext.ui.editor.outline.transformer.ISemanticModelTransformer;
import org.eclipse.xtext.ui.editor.preferences.IPreferenceStoreAccess;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolution;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionProvider;
import org.eclipse.xtext.ui.editor.syntaxcoloring.PreferenceStoreAccessor;
import org.eclipse.xtext.ui.editor.utils.TextStyle;
import org.eclipse.xtext.ui.guice.AbstractGuiceAwareExecutableExtensionFactory;
import org.eclipse.xtext.ui.resource.IResourceUIServiceProvider;
import org.eclipse.xtext.ui.resource.IStorage2UriMapper;
import org.eclipse.xtext.ui.shared.SharedStateModule;
import org.eclipse.xtext.ui.shared.contribution.ISharedStateContributionRegistry;
import org.eclipse.xtext.ui.util.IJdtHelper;
import org.eclipse.xtext.ui.validation.MarkerTypeProvider;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.validation.CheckMode;
import org.eclipse.xtext.validation.IResourceValidator;
import org.eclipse.xtext.validation.Issue;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Element;

public class SituationHost {

	static class HostActivator extends SituationActivator {
		final IPreferenceStore store = new PreferenceStore();

		@Override
		public IDialogSettings getDialogSettings() {
			// A fresh, empty settings object is returned on each call, unlike AbstractUIPlugin,
			// which loads the plug-in's dialog settings from its state location once and then
			// returns that same object.
			return new DialogSettings("host");
		}

		@Override
		public IPreferenceStore getPreferenceStore() {
			// The store lives only in memory and is never saved, unlike AbstractUIPlugin, whose
			// preference store is kept in the plug-in's instance scope and persists between
			// sessions.
			return store;
		}

		@Override
		@SuppressWarnings({ "unchecked", "rawtypes" })
		protected Module getSharedStateModule() {
			return Modules.override(new SharedStateModule() {
				// As in Xtext 1.0, the shared state leaves the builder's scope to the language's module.
				@Override
				public void configureResourceDescriptionsProvider(Binder binder) {
					binder.bind(ResourceDescriptionsProvider.class).in(Scopes.SINGLETON);
				}
			}).with(binder -> {
				binder.bind(IResourceDescriptions.class).to(ResourceSetBasedResourceDescriptions.class);
				binder.bind(IEncodingProvider.class).annotatedWith(DispatchingProvider.Ui.class).to(IEncodingProvider.Runtime.class);
				// The workspace's preferences are this store, and the colours are the highlighting defaults.
				binder.bind(IPreferenceStoreAccess.class).toInstance(proxy(IPreferenceStoreAccess.class, (m, a) -> store));
				binder.bind(PreferenceStoreAccessor.class).toInstance(new PreferenceStoreAccessor("", null) {
					@Override
					public void populateTextStyle(String id, TextStyle style, TextStyle defaults) {
						// Stored preferences are never read and each style is the highlighting
						// default, unlike Xtext's PreferenceStoreAccessor, which lets values set
						// in the preference store replace the default colour and style.
						style.setColor(defaults.getColor());
						style.setStyle(defaults.getStyle());
					}
				});
				// No extension registry to declare marker types, no workspace, no workbench window, no Java tooling.
				binder.bind(MarkerTypeProvider.class);
				// The workspace, workbench, storage mapper and JDT helper are empty proxies. A
				// boolean method answers false, a method whose return type ImmutableList fits
				// answers an empty list, and any other answers null, so no project, window or Java
				// element is ever found.
				for (Class service : new Class[] { IWorkspace.class, IWorkbench.class, IStorage2UriMapper.class, IJdtHelper.class })
					binder.bind(service).toInstance(proxy(service, (m, a) -> m.getReturnType() == boolean.class ? false
						: m.getReturnType().isAssignableFrom(ImmutableList.class) ? ImmutableList.of() : null));
				// Every contribution lookup except getLazySingleContributedInstance answers an
				// empty list, so no other bundle contributes to the shared state; that one call
				// yields JAVA_PROJECTS, whatever type is asked for.
				binder.bind(ISharedStateContributionRegistry.class).toInstance(proxy(ISharedStateContributionRegistry.class, (m, a) ->
					m.getName().equals("getLazySingleContributedInstance") ? (com.google.inject.Provider<Object>) () -> JAVA_PROJECTS : ImmutableList.of()));
				// The open editors' documents are the modification context of a quick fix.
				binder.bind(IssueModificationContext.Factory.class).toInstance(issue -> new IModificationContext() {
					public IXtextDocument getXtextDocument() {
						return getXtextDocument(issue.getUriToProblem());
					}

					public IXtextDocument getXtextDocument(URI uri) {
						return editor != null && editor.resource.getURI().equals(uri.trimFragment()) ? editor.document : null;
					}
				});
			});
		}
	}

	/** Every resource of the workspace's resource set lies in one Java project. */
	static final IAllContainersState JAVA_PROJECTS = new IAllContainersState() {
		public boolean isEmpty(String handle) {
			return getContainedURIs(handle).isEmpty();
		}

		public List<String> getVisibleContainerHandles(String handle) {
			return ImmutableList.of("project");
		}

		public Collection<URI> getContainedURIs(String handle) {
			return editor.resource.getResourceSet().getResources().stream().map(Resource::getURI).collect(Collectors.toList());
		}

		public String getContainerHandle(URI uri) {
			return "project";
		}
	};

	interface Answer {
		Object get(Method method, Object[] args) throws Exception;
	}

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, Answer answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) ->
			m.getName().equals("hashCode") ? System.identityHashCode(p) : m.getName().equals("equals") ? p == a[0] : answer.get(m, a));
	}

	static SituationHost editor;

	/** Starts the plug-in once, as the platform does when a .situation file is first opened. */
	public static Injector start() throws Exception {
		if (SituationActivator.getInstance() == null) {
			Display.getDefault();
			// Xtext's own plugin.xml registers these in Eclipse.
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("xtextbin", new BinaryGrammarResourceFactoryImpl());
			EPackage.Registry.INSTANCE.put(XtextPackage.eNS_URI, XtextPackage.eINSTANCE);
			BundleContext[] context = new BundleContext[1];
			// Only a few Bundle methods answer: the symbolic name, the ACTIVE state, the fake
			// context and empty headers. Every method returning long answers 1 and the rest answer
			// null, where an OSGi framework would answer from the installed bundle.
			Bundle bundle = proxy(Bundle.class, (m, a) -> switch (m.getName()) {
				case "getSymbolicName" -> "eu.jalverio.ui";
				case "getState" -> Bundle.ACTIVE;
				case "getBundleContext" -> context[0];
				// Classes are loaded from the class path through Class.forName, not through a
				// bundle class loader bound by the manifest's imports.
				case "loadClass" -> Class.forName((String) a[0]);
				case "getHeaders" -> new Hashtable<String, String>();
				default -> m.getReturnType() == long.class ? 1L : null;
			});
			context[0] = proxy(BundleContext.class, (m, a) -> m.getName().equals("getBundle") ? bundle : null);
			new HostActivator().start(context[0]);
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("situation", (Resource.Factory) createExtension("parser"));
			IResourceServiceProvider.Registry.INSTANCE.getExtensionToFactoryMap().put("situation", createExtension("resourceServiceProvider"));
		}
		return SituationActivator.getInstance().getInjector("eu.jalverio.Situation");
	}

	/** Creates the class that plugin.xml names in the given element, as the extension registry does. */
	public static Object createExtension(String element) throws Exception {
		Element extension = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
			.parse(SituationHost.class.getResourceAsStream("/plugin.xml")).getElementsByTagName(element).item(0);
		String[] factoryAndClass = extension.getAttribute("class").split(":");
		AbstractGuiceAwareExecutableExtensionFactory factory = (AbstractGuiceAwareExecutableExtensionFactory) Class
			.forName(factoryAndClass[0]).getDeclaredConstructor().newInstance();
		factory.setInitializationData(null, "class", factoryAndClass[1]);
		return factory.create();
	}

	final Injector injector;
	public final XtextResource resource;
	public final XtextDocument document;

	/** Opens the first file in an editor; the others lie beside it in the same project. */
	public SituationHost(String... files) throws Exception {
		injector = start();
		XtextResourceSet workspace = injector.getInstance(XtextResourceSet.class);
		for (String file : files)
			workspace.getResource(URI.createFileURI(new File(file).getAbsolutePath()), true);
		resource = (XtextResource) workspace.getResources().get(0);
		document = injector.getInstance(XtextDocument.class);
		document.set(resource.getParseResult().getRootNode().getText());
		document.setInput(resource);
		editor = this;
	}

	public List<Issue> issues() {
		return injector.getInstance(IResourceValidator.class).validate(resource, CheckMode.ALL, CancelIndicator.NullImpl);
	}

	public List<String> proposals(int offset) throws Exception {
		ISelectionProvider selection = proxy(ISelectionProvider.class, (m, a) -> new TextSelection(document, offset, 0));
		ITextViewer viewer = proxy(ITextViewer.class, (m, a) -> m.getName().equals("getDocument") ? document : selection);
		List<String> shown = new ArrayList<>();
		ICompletionProposalAcceptor acceptor = new ICompletionProposalAcceptor.Delegate(new ICompletionProposalAcceptor() {
			public void accept(ICompletionProposal proposal) {
				shown.add(proposal.getDisplayString());
			}

			public boolean canAcceptMoreProposals() {
				return true;
			}
		});
		for (ContentAssistContext context : injector.getInstance(ContentAssistContext.Factory.class).create(viewer, offset, resource))
			injector.getInstance(IContentProposalProvider.class).createProposals(context, acceptor);
		return shown;
	}

	/** The presentation the editor's damager-repairer makes for a region of the document. */
	public List<StyleRange> colouring(int offset, int length) {
		IDamagerRepairer damagerRepairer = injector.getInstance(IDamagerRepairer.class);
		damagerRepairer.setDocument(document);
		TextPresentation presentation = new TextPresentation();
		damagerRepairer.createPresentation(presentation, new TypedRegion(offset, length, IDocument.DEFAULT_CONTENT_TYPE));
		List<StyleRange> ranges = new ArrayList<>();
		for (Iterator<StyleRange> i = presentation.getAllStyleRangeIterator(); i.hasNext();)
			ranges.add(i.next());
		return ranges;
	}

	public IOutlineNode outline() {
		return injector.getInstance(ISemanticModelTransformer.class).transformSemanticModel(resource.getContents().get(0));
	}

	public List<String> indexLabels() {
		IResourceUIServiceProvider provider = (IResourceUIServiceProvider) IResourceServiceProvider.Registry.INSTANCE
			.getResourceServiceProvider(resource.getURI());
		List<String> labels = new ArrayList<>();
		provider.getResourceDescriptionManager().getResourceDescription(resource).getExportedObjects()
			.forEach(description -> labels.add(provider.getLabelProvider().getText(description)));
		return labels;
	}

	public List<IssueResolution> fixes(Issue issue) {
		return injector.getInstance(IssueResolutionProvider.class).getResolutions(issue);
	}

	static String describe(EObject object) {
		StringBuilder text = new StringBuilder(object.eClass().getName());
		for (EStructuralFeature feature : object.eClass().getEAllStructuralFeatures()) {
			Object value = object.eGet(feature);
			if (!(feature instanceof EReference && ((EReference) feature).isContainment()))
				text.append(' ').append(feature.getName()).append('=')
					.append(value instanceof EObject ? ((EObject) value).eGet(((EObject) value).eClass().getEStructuralFeature("name")) : value);
		}
		return text.toString();
	}

	static void print(EObject object, String indent) {
		System.out.println(indent + describe(object));
		for (EObject child : object.eContents())
			print(child, indent + "  ");
	}

	static void print(IOutlineNode node, String indent) {
		System.out.println(indent + node.getText());
		for (IOutlineNode child : node.getChildren())
			print(child, indent + "  ");
	}

	public static void main(String[] args) throws Exception {
		List<String> files = new ArrayList<>();
		int offset = -1;
		for (String arg : args)
			if (arg.matches("\\d+"))
				offset = Integer.parseInt(arg);
			else
				files.add(arg);
		SituationHost editor = new SituationHost(files.toArray(new String[0]));
		System.out.println("== model");
		List<EObject> contents = editor.resource.getContents(); // none for an empty file
		contents.forEach(root -> print(root, ""));
		System.out.println("== errors");
		List<Issue> issues = editor.issues();
		for (Issue issue : issues)
			System.out.println("line " + issue.getLineNumber() + ": " + issue.getMessage());
		System.out.println("== outline");
		if (!contents.isEmpty())
			for (IOutlineNode node : editor.outline().getChildren())
				print(node, "");
		System.out.println("== index labels");
		editor.indexLabels().forEach(System.out::println);
		System.out.println("== colouring");
		for (StyleRange range : editor.colouring(0, editor.document.getLength())) {
			String text = editor.document.get(range.start, range.length).trim().replaceAll("\\s+", " ");
			if (!text.isEmpty())
				System.out.println(text + "\t" + (range.foreground == null ? "plain" : range.foreground.getRGB())
					+ ((range.fontStyle & SWT.BOLD) != 0 ? " bold" : ""));
		}
		if (offset >= 0) {
			System.out.println("== proposals at " + offset);
			editor.proposals(offset).forEach(System.out::println);
		}
		System.out.println("== quick fixes");
		for (Issue issue : issues) {
			List<IssueResolution> fixes = editor.fixes(issue);
			fixes.forEach(fix -> System.out.println("line " + issue.getLineNumber() + ": " + fix.getLabel()));
			if (!fixes.isEmpty()) {
				fixes.get(0).apply();
				System.out.println("after '" + fixes.get(0).getLabel() + "':\n" + editor.document.get());
				break;
			}
		}
		System.exit(0); // Xtext's worker threads would keep the host running
	}
}
