/**
 * Stand-in for Xtext 1.0's AntlrTokenScanner, which Xtext 2.10 no longer holds: lexes the given
 * range of the document with the lexer bound under the HIGHLIGHTING name and gives each token the
 * text attribute of its highlighting id.
 */
package org.eclipse.xtext.ui.editor.syntaxcoloring.antlr;

import com.google.inject.Inject;
import com.google.inject.name.Named;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonToken;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.xtext.parser.antlr.Lexer;
import org.eclipse.xtext.ui.LexerUIBindings;
import org.eclipse.xtext.ui.editor.syntaxcoloring.AbstractAntlrTokenToAttributeIdMapper;
import org.eclipse.xtext.ui.editor.syntaxcoloring.AbstractTokenScanner;

public class AntlrTokenScanner extends AbstractTokenScanner {

	@Inject
	@Named(LexerUIBindings.HIGHLIGHTING)
	private Lexer lexer;

	@Inject
	private AbstractAntlrTokenToAttributeIdMapper tokenIdMapper;

	private int rangeOffset;

	private CommonToken currentToken;

	public void setRange(IDocument document, int offset, int length) {
		try {
			lexer.setCharStream(new ANTLRStringStream(document.get(offset, length)));
		} catch (BadLocationException e) {
			throw new IllegalArgumentException(e);
		}
		rangeOffset = offset;
	}

	public IToken nextToken() {
		currentToken = (CommonToken) lexer.nextToken();
		if (currentToken.getType() == org.antlr.runtime.Token.EOF)
			return Token.EOF;
		return new Token(getAttribute(tokenIdMapper.getId(currentToken.getType())));
	}

	public int getTokenOffset() {
		return rangeOffset + currentToken.getStartIndex();
	}

	public int getTokenLength() {
		return currentToken.getStopIndex() - currentToken.getStartIndex() + 1;
	}
}
