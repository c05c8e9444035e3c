/*
 * Configures the Xtext generator in code for one language and runs it. It then copies the
 * generated content assist parser and lexer into the runtime source tree under ui package names.
 * main takes the grammar file as args[0] and the output directory as args[1]. Runtime sources and
 * generated sources share the one java folder, while the generic IDE project writes to ide. The
 * generator is configured, checked and invoked in that order, and an error stops the run before
 * the copy, which reads files the run must have written.
 */
import java.io.File;
import java.nio.file.*;
import org.eclipse.emf.mwe.core.WorkflowContextDefaultImpl;
import org.eclipse.emf.mwe.core.issues.IssuesImpl;
import org.eclipse.emf.mwe.core.monitor.NullProgressMonitor;
import org.eclipse.xtext.xtext.generator.*;
import org.eclipse.xtext.xtext.generator.ecore.EMFGeneratorFragment2;
import org.eclipse.xtext.xtext.generator.exporting.QualifiedNamesFragment2;
import org.eclipse.xtext.xtext.generator.grammarAccess.GrammarAccessFragment2;
import org.eclipse.xtext.xtext.generator.model.project.XtextProjectConfig;
import org.eclipse.xtext.xtext.generator.parser.antlr.XtextAntlrGeneratorFragment2;
import org.eclipse.xtext.xtext.generator.resourceFactory.ResourceFactoryFragment2;
import org.eclipse.xtext.xtext.generator.scoping.ImportNamespacesScopingFragment2;
import org.eclipse.xtext.xtext.generator.serializer.SerializerFragment2;
import org.eclipse.xtext.xtext.generator.validation.ValidatorFragment2;

/**
 * Run by the build at generate-sources (args: grammar file, output dir): the Xtext generator turns the
 * grammar into the runtime language under target/.
 */
public class GenerateSituation {
	public static void main(String[] args) throws Exception {
		// Made absolute so that project roots and source folders do not depend on the working
		// directory; for example, args[1] = target/gen gives .../target/gen/java and
		// .../target/gen/ide.
		String out = new File(args[1]).getAbsolutePath(), java = out + "/java", ide = out + "/ide";
		new File(out).mkdirs();
		XtextProjectConfig project = new XtextProjectConfig();
		project.getRuntime().setName("eu.jalverio"); project.getRuntime().setRoot(out);
		project.getRuntime().setSrc(java); project.getRuntime().setSrcGen(java);
		project.getRuntime().setEcoreModel(out + "/model");
		// The generic IDE project is enabled so that the ANTLR fragment writes the content assist
		// parser under ide, where the copy below reads it.
		project.getGenericIde().setEnabled(true); project.getGenericIde().setRoot(out);
		project.getGenericIde().setSrc(ide); project.getGenericIde().setSrcGen(ide);
		DefaultGeneratorModule module = new DefaultGeneratorModule();
		module.setProject(project);
		// Stubs are generated as plain Java rather than as Xtend files.
		module.getCode().setEncoding("UTF-8"); module.getCode().setPreferXtendStubs(false);
		XtextGeneratorLanguage language = new XtextGeneratorLanguage();
		language.setName("eu.jalverio.Situation");
		language.setFileExtensions("situation");
		language.setGrammarUri(new File(args[0]).toURI().toString());
		// Fragments are added one by one; the ANTLR fragment yields both the runtime parser and
		// the content assist parser that is copied below.
		language.addFragment(new GrammarAccessFragment2());
		language.addFragment(new EMFGeneratorFragment2());
		language.addFragment(new SerializerFragment2());
		language.addFragment(new ResourceFactoryFragment2());
		language.addFragment(new XtextAntlrGeneratorFragment2());
		language.addFragment(new ValidatorFragment2());
		language.addFragment(new ImportNamespacesScopingFragment2());
		language.addFragment(new QualifiedNamesFragment2());
		XtextGenerator generator = new XtextGenerator();
		generator.setConfiguration(module);
		generator.addLanguage(language);
		IssuesImpl issues = new IssuesImpl();
		// Configuration problems go into the same issues object as those of the run, so the single
		// hasErrors check covers both.
		generator.checkConfiguration(issues);
		generator.invoke(new WorkflowContextDefaultImpl(), new NullProgressMonitor(), issues);
		// Thrown before the copy, since a failed run may leave no parser files to read.
		if (issues.hasErrors()) throw new IllegalStateException(issues.toString());
		// The content assist parser and lexer move from the ide package and base classes to the ui ones,
		// where the UI module binds them (Xtext 1.0's layout).
		Path from = Paths.get(ide, "eu/jalverio/ide/contentassist/antlr/internal");
		// createDirectories also succeeds when the folder already exists, so a repeated build does
		// not fail here.
		Path to = Files.createDirectories(Paths.get(java, "eu/jalverio/ui/contentassist/antlr/internal"));
		for (String file : new String[] {"InternalSituationParser.java", "InternalSituationLexer.java"}) {
			// Only package prefixes change: the generated classes' own package and the Xtext base
			// classes' package both move from ide to ui; for example,
			// eu.jalverio.ide.contentassist.antlr.internal becomes
			// eu.jalverio.ui.contentassist.antlr.internal.
			String text = new String(Files.readAllBytes(from.resolve(file)), "UTF-8")
					.replace("eu.jalverio.ide.contentassist", "eu.jalverio.ui.contentassist")
					.replace("org.eclipse.xtext.ide.editor.contentassist.antlr", "org.eclipse.xtext.ui.editor.contentassist.antlr");
			// Files.write replaces a copy left by an earlier build, and the ide originals stay
			// where they are.
			Files.write(to.resolve(file), text.getBytes("UTF-8"));
		}
	}
}
