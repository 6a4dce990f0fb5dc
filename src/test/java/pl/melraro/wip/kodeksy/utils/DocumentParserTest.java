/*
 * Checks DocumentParser on hand-built protobuf texts and on the stub server's two acts, gzipped as
 * served. Text trees keep their types, inner texts, links and pictures. Acts yield their
 * descriptors, preamble, sections with headings, paragraphs, comments, nodes and attachments, and
 * unreadable input is refused with one message. Texts are compared through describe, which prints
 * each one as type:text, with inner texts in brackets.
 */
package pl.melraro.wip.kodeksy.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static wip.kodeksy.proto.documents.Documents.Text.Type.LINK;
import static wip.kodeksy.proto.documents.Documents.Text.Type.PICTURE;
import static wip.kodeksy.proto.documents.Documents.Text.Type.PLAIN;
import static wip.kodeksy.proto.documents.Documents.Text.Type.SUBSCRIPT;
import static wip.kodeksy.proto.documents.Documents.Text.Type.SUPERSCRIPT;

import com.google.protobuf.ByteString;
import com.google.protobuf.TextFormat;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;

import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;
import wip.kodeksy.proto.documents.Documents;

/** DocumentParser turns the server's documents into the entities the database keeps and the reader draws. */
public class DocumentParserTest {

	@Test
	public void textsKeepTypesInnerTextsLinksAndPictures() {
		// The input is three texts: a paragraph holding two inner texts, one of them nested a
		// level deeper, a link and a picture. In the expected string, the picture has no text, so
		// it shows as "5:".
		List<Text> texts = DocumentParser.getText(Arrays.asList(
				Documents.Text.newBuilder().setText("Art. 1") // no type: a paragraph
						.addInner(Documents.Text.newBuilder().setType(SUBSCRIPT).setText("a"))
						.addInner(Documents.Text.newBuilder().setType(SUPERSCRIPT).setText("1)")
								.addInner(Documents.Text.newBuilder().setType(PLAIN).setText("b"))).build(),
				Documents.Text.newBuilder().setType(LINK).setText("art. 4").setLink(Documents.Link.newBuilder()
						.setId("1001").setIdNew("Dz.U.2014.1446").setLabel("ubg_art_4").setLabelNew("n")).build(),
				Documents.Text.newBuilder().setType(PICTURE).setPicture(ByteString.copyFrom(new byte[] { 7, 8 })).build()));
		assertEquals("0:Art. 1[1:a|2:1)[4:b|]|]|3:art. 4|5:|", describe(texts));
		// Only the link text carries a link, and only the picture carries bytes.
		assertNull(texts.get(0).getLink());
		assertNull(texts.get(0).getPicture());
		assertEquals(Arrays.asList("1001", "Dz.U.2014.1446", "ubg_art_4", "n"), Arrays.asList(texts.get(1).getLink().getId(),
				texts.get(1).getLink().getIdNew(), texts.get(1).getLink().getLabel(), texts.get(1).getLink().getLabelNew()));
		assertArrayEquals(new byte[] { 7, 8 }, texts.get(2).getPicture());
	}

	@Test
	public void parseActReadsTheServedActs() throws Exception {
		// Each act is parsed with null as the second argument.
		Act act = DocumentParser.parseAct(served(1), null);
		assertEquals(Arrays.asList("1001", "ustawa", "o bibliotekach gminnych", "Ustawa o bibliotekach gminnych",
				"1 stycznia 2015 r."), Arrays.asList(act.getDocId(), act.getType(), act.getTitle(), act.getName(), act.getDateStart()));
		assertEquals(Arrays.asList("o bibliotekach gminnych", "Dz.U.2014.1446", "z dnia 14 marca 2014 r.", "1394751600", "1413842400"),
				Arrays.asList(act.getActDescriptor().getTitle(), act.getActDescriptor().getPublicator(),
						act.getActDescriptor().getDate(), act.getActDescriptor().getTimestamp(),
						act.getActDescriptor().getPublishTimestamp()));
		assertEquals("0:W trosce o powszechny dostęp do wiedzy i kultury stanowi się, co następuje:|", describe(act.getPreamble()));

		// Sections come back in document order. Each key is followed directly by its label, which
		// the expected string shows.
		List<Section> sections = new ArrayList<Section>(act.getSections());
		StringBuilder keys = new StringBuilder();
		for (Section section : sections) {
			keys.append(section.getKey()).append(section.getLabel()).append(' ');
		}
		assertEquals("Art. 1.ubg_art_1 Art. 2.ubg_art_2 Art. 3.ubg_art_3 Art. 4.ubg_art_4 Art. 5.ubg_art_5 Art. 6.ubg_art_6 "
				+ "Art. 7.ubg_art_7 Art. 8.ubg_art_8 Art. 9.ubg_art_9 Art. 10.ubg_art_10 Art. 11.ubg_art_11 ", keys.toString());
		// A heading is the chapter's number and name joined by ":". Here Art. 3. and Art. 4. carry
		// headings.
		assertEquals("Rozdział 1:Przepisy ogólne", sections.get(2).getHeading());
		assertEquals("Rozdział 2:Organizacja bibliotek", sections.get(3).getHeading());

		// a section's own texts, then its paragraphs and theirs, each paragraph on its line after its key
		Section art1 = sections.get(0);
		// Art. 1.'s own texts are its sentence and a superscript "1)", and getTextInHtml joins
		// them with no space.
		assertEquals("0:Ustawa określa zasady tworzenia i działania bibliotek gminnych oraz prawa i obowiązki ich czytelników.|2:1)|",
				describe(art1.getTexts()));
		assertEquals("Ustawa określa zasady tworzenia i działania bibliotek gminnych oraz prawa i obowiązki ich czytelników.1)",
				art1.getTextInHtml());
		// Each paragraph starts a new line with its key, a space and its text. The link's text
		// appears in the running text.
		assertTrue(sections.get(1).getTextInHtml(), sections.get(1).getTextInHtml().startsWith("Ilekroć w ustawie jest mowa o:\n"
				+ "1) bibliotece – rozumie się przez to bibliotekę gminną, o której mowa w art. 4 ;\n2) czytelniku"));
		// The second text of Art. 2.'s first paragraph is the link to the label ubg_art_4.
		assertEquals("ubg_art_4", at(at(sections.get(1).getParagraphs(), 0).getTexts(), 1).getLink().getLabel());
		Section art3 = sections.get(2);
		assertEquals("1. Biblioteki gminne udostępniają swoje zbiory bezpłatnie.\n"
				+ "2. Rada gminy może, w drodze uchwały, wprowadzić opłaty za:\n1) wypożyczenie materiałów audiowizualnych;\n"
				+ "2) przetrzymanie wypożyczonych zbiorów ponad termin.", art3.getTextInHtml());
		// Art. 3. has no own texts, so its text is built from paragraphs alone. Its one comment
		// keeps its two texts apart.
		assertTrue(art3.getTexts().isEmpty());
		assertEquals(1, art3.getComments().size());
		assertEquals(2, at(art3.getComments(), 0).getTexts().size());
		Paragraph fees = at(art3.getParagraphs(), 1);
		assertEquals("2.", fees.getKey());
		assertEquals("2)", at(fees.getParagraphs(), 1).getKey());
		assertEquals("0:przetrzymanie wypożyczonych zbiorów ponad termin.|", describe(at(fees.getParagraphs(), 1).getTexts()));
		assertEquals("0:Publikacje elektroniczne udostępnia się na miejscu albo przez sieć, na zasadach określonych w regulaminie biblioteki.|",
				describe(at(at(sections.get(5).getParagraphs(), 1).getComments(), 0).getTexts()));
		// The label of Art. 9.'s second paragraph is kept, so a link target can resolve to it.
		assertEquals("ubg_art_9_ust_2", at(sections.get(8).getParagraphs(), 1).getLabel());

		// The act has one node, keyed "1)".
		assertEquals(1, act.getNodes().size());
		assertEquals("1)", at(act.getNodes(), 0).getKey());
		assertEquals("0:Przepisy ustawy stosuje się odpowiednio do bibliotek szkolnych prowadzonych przez gminę.|",
				describe(at(act.getNodes(), 0).getTexts()));
		assertTrue(act.getAttachments().isEmpty());

		// the regulation: an author, a chapter without a name (no heading), an attachment
		act = DocumentParser.parseAct(served(2), null);
		assertEquals("Minister Kultury i Dziedzictwa Narodowego", act.getAuthor());
		// A chapter without a name gives an empty heading.
		assertEquals("", at(act.getSections(), 0).getHeading());
		assertEquals("Określa się wzór karty czytelnika, o którym mowa w art. 9 ust. 2 ustawy z dnia 14 marca 2014 r."
				+ " o bibliotekach gminnych, stanowiący załącznik do rozporządzenia.", at(act.getSections(), 0).getTextInHtml());
		Attachment attachment = at(act.getAttachments(), 0);
		assertEquals(1, act.getAttachments().size());
		assertEquals("karta_czytelnika.txt", attachment.getFileName());
		assertEquals("Załącznik do rozporządzenia", attachment.getParagraph().getKey());
		assertEquals("0:Wzór karty czytelnika|", describe(attachment.getParagraph().getTexts()));
	}

	@Test
	public void parseActRefusesAnUnreadableDocument() throws Exception {
		// There are two inputs: bytes that are not gzip, and valid gzip around a truncated
		// message. Both must raise IllegalArgumentException with the message "unreadable
		// document".
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		out.write(new byte[] { 0x0a, 0x05, 'a' }); // a doc_id cut short
		out.close();
		for (ByteString document : new ByteString[] { ByteString.copyFromUtf8("not gzip"), ByteString.copyFrom(bytes.toByteArray()) }) {
			try {
				DocumentParser.parseAct(document, null);
				fail("parsed " + document);
			} catch (IllegalArgumentException e) {
				assertEquals("unreadable document", e.getMessage());
			}
		}
	}

	/** act_<id> of the stub server's data, gzipped as the server sends it */
	private static ByteString served(int id) throws Exception {
		Documents.Act.Builder act = Documents.Act.newBuilder();
		Reader in = new InputStreamReader(new FileInputStream("stubs/server/data/act_" + id + ".txtpb"), "UTF-8");
		TextFormat.merge(in, act);
		in.close();
		// The message is gzipped as parseAct expects to receive it.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		act.build().writeTo(out);
		out.close();
		return ByteString.copyFrom(bytes.toByteArray());
	}

	/** type:text, inner texts in brackets */
	private static String describe(Collection<Text> texts) {
		StringBuilder res = new StringBuilder();
		for (Text text : texts) {
			// For a paragraph with one inner text the output looks like "0:Art. 1[1:a|]|". The
			// recursion nests brackets once for each level.
			res.append(text.getType()).append(':').append(text.getText());
			if (!text.getInnerText().isEmpty()) {
				res.append('[').append(describe(text.getInnerText())).append(']');
			}
			res.append('|');
		}
		return res.toString();
	}

	private static <T> T at(Collection<T> items, int index) {
		// Copying into a list gives positional access in the collection's iteration order.
		return new ArrayList<T>(items).get(index);
	}
}
