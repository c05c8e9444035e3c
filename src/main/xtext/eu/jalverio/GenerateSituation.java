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
	public static void main(String[] a) throws Exception {
		String out = new File(a[1]).getAbsolutePath(), java = out + "/java", ide = out + "/ide";
		new File(out).mkdirs();
		XtextProjectConfig p = new XtextProjectConfig();
		p.getRuntime().setName("eu.jalverio"); p.getRuntime().setRoot(out); p.getRuntime().setSrc(java); p.getRuntime().setSrcGen(java);
		p.getRuntime().setEcoreModel(out + "/model");
		p.getGenericIde().setEnabled(true); p.getGenericIde().setRoot(out);
		p.getGenericIde().setSrc(ide); p.getGenericIde().setSrcGen(ide);
		DefaultGeneratorModule m = new DefaultGeneratorModule();
		m.setProject(p);
		m.getCode().setEncoding("UTF-8"); m.getCode().setPreferXtendStubs(false);
		XtextGeneratorLanguage l = new XtextGeneratorLanguage();
		l.setName("eu.jalverio.Situation");
		l.setFileExtensions("situation");
		l.setGrammarUri(new File(a[0]).toURI().toString());
		l.addFragment(new GrammarAccessFragment2());
		l.addFragment(new EMFGeneratorFragment2());
		l.addFragment(new SerializerFragment2());
		l.addFragment(new ResourceFactoryFragment2());
		l.addFragment(new XtextAntlrGeneratorFragment2());
		l.addFragment(new ValidatorFragment2());
		l.addFragment(new ImportNamespacesScopingFragment2());
		l.addFragment(new QualifiedNamesFragment2());
		XtextGenerator g = new XtextGenerator();
		g.setConfiguration(m);
		g.addLanguage(l);
		IssuesImpl issues = new IssuesImpl();
		g.checkConfiguration(issues);
		g.invoke(new WorkflowContextDefaultImpl(), new NullProgressMonitor(), issues);
		if (issues.hasErrors()) throw new IllegalStateException(issues.toString());
		// The content assist parser and lexer move from the ide package and base classes to the ui ones,
		// where the UI module binds them (Xtext 1.0's layout).
		Path from = Paths.get(ide, "eu/jalverio/ide/contentassist/antlr/internal");
		Path to = Files.createDirectories(Paths.get(java, "eu/jalverio/ui/contentassist/antlr/internal"));
		for (String f : new String[] {"InternalSituationParser.java", "InternalSituationLexer.java"}) {
			String s = new String(Files.readAllBytes(from.resolve(f)), "UTF-8")
					.replace("eu.jalverio.ide.contentassist", "eu.jalverio.ui.contentassist")
					.replace("org.eclipse.xtext.ide.editor.contentassist.antlr", "org.eclipse.xtext.ui.editor.contentassist.antlr");
			Files.write(to.resolve(f), s.getBytes("UTF-8"));
		}
	}
}
