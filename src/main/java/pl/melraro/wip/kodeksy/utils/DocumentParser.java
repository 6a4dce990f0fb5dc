/*
 * Turns a server update into database entities without writing anything to the database. parseAct
 * gunzips and parses a protobuf Act, then copies its fields into Act, ActDescriptor, Section,
 * Paragraph, Text, Comment, Link and Attachment objects held in plain lists. Text, paragraph and
 * comment trees are copied by recursion. Each section also gets a flat text built by getPlainText
 * and appendPlainText.
 */
package pl.melraro.wip.kodeksy.utils;

import android.content.Context;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.melraro.wip.kodeksy.db.Act;
import pl.melraro.wip.kodeksy.db.ActDescriptor;
import pl.melraro.wip.kodeksy.db.Attachment;
import pl.melraro.wip.kodeksy.db.Comment;
import pl.melraro.wip.kodeksy.db.Link;
import pl.melraro.wip.kodeksy.db.Paragraph;
import pl.melraro.wip.kodeksy.db.Section;
import pl.melraro.wip.kodeksy.db.Text;

import wip.kodeksy.proto.documents.Documents;

public class DocumentParser {

	/**
	 * Texts from the server as the database keeps them
	 * 
	 * @param texts
	 * @return list of db texts
	 */
	public static List<Text> getText(List<Documents.Text> texts) {
		List<Text> list = new ArrayList<Text>();
		for (Documents.Text t : texts) {
			Text text = new Text();
			// The type is stored as its protobuf enum number, not its name.
			text.setType(t.getType().getNumber());
			text.setText(t.getText());
			if (t.hasLink()) {
				Link link = new Link();
				link.setId(t.getLink().getId());
				link.setIdNew(t.getLink().getIdNew());
				link.setLabel(t.getLink().getLabel());
				link.setLabelNew(t.getLink().getLabelNew());
				text.setLink(link);
			}
			if (t.hasPicture()) {
				text.setPicture(t.getPicture().toByteArray());
			}
			// Recurses into inner texts; an empty inner list yields an empty list, which ends the
			// recursion.
			text.setInnerText(getText(t.getInnerList()));
			list.add(text);
		}
		return list;
	}

	/**
	 * Act from the compressed document of an update response
	 * 
	 * @param document
	 * @param context
	 * @return act ready for DatabaseHelper.addAct
	 */
	public static Act parseAct(ByteString document, Context context) {
		Documents.Act doc;
		try {
			// Protobuf parse errors are also IOExceptions, so bad gzip and bad message bytes both
			// end up in the IllegalArgumentException.
			doc = Documents.Act.parseFrom(CompressUtils.decompress(document
					.toByteArray()));
		} catch (IOException e) {
			throw new IllegalArgumentException("unreadable document", e);
		}
		Act act = new Act();
		act.setDocId(doc.getDocId());
		act.setType(doc.getType());
		act.setTitle(doc.getTitle());
		act.setName(doc.getName());
		act.setAuthor(doc.getAuthor());
		act.setDateStart(doc.getDateStart());

		// The descriptor repeats the act's title and carries the publication data.
		ActDescriptor descriptor = new ActDescriptor();
		descriptor.setTitle(doc.getTitle());
		descriptor.setPublicator(doc.getPublicator());
		descriptor.setDate(doc.getDate());
		descriptor.setTimestamp(doc.getTimestamp());
		descriptor.setPublishTimestamp(doc.getPublishTimestamp());
		act.setActDescriptor(descriptor);

		act.setPreamble(getText(doc.getPreambleList()));

		List<Section> sections = new ArrayList<Section>();
		for (Documents.Chapter chapter : doc.getChaptersList()) {
			// Example: name "Dział I" and title "Przepisy ogólne" give "Dział I:Przepisy ogólne"
			// with no space. A chapter without a name gives an empty heading even when it has a
			// title.
			String heading = chapter.hasName() ? chapter.getName() + ":"
					+ chapter.getTitle() : "";
			// Sections of all chapters go into one flat list in chapter order, each with its
			// chapter's heading.
			for (Documents.Section s : chapter.getSectionsList()) {
				Section section = new Section();
				section.setKey(s.getKey());
				section.setLabel(s.getLabel());
				section.setHeading(heading);
				section.setTexts(getText(s.getTextsList()));
				section.setComments(getComments(s.getCommentsList()));
				section.setParagraphs(getParagraphs(s.getParagraphsList()));
				// Example: section texts [PARAGRAPH "A"] and one paragraph with key "§ 1" and text
				// "B" give "A", a newline, then "§ 1 B".
				StringBuilder plain = new StringBuilder(getPlainText(s
						.getTextsList()));
				appendPlainText(plain, s.getParagraphsList());
				section.setTextInHtml(plain.toString());
				sections.add(section);
			}
		}
		act.setSections(sections);
		act.setNodes(getParagraphs(doc.getNodesList()));

		List<Attachment> attachments = new ArrayList<Attachment>();
		for (Documents.Attachment a : doc.getAttachmentsList()) {
			Attachment attachment = new Attachment();
			attachment.setFileName(a.getFileName());
			// When the attachment message has no paragraph set, protobuf returns the default
			// instance, so an empty Paragraph is attached.
			attachment.setParagraph(getParagraph(a.getParagraph()));
			attachments.add(attachment);
		}
		act.setAttachments(attachments);
		return act;
	}

	private static List<Comment> getComments(List<Documents.Comment> comments) {
		List<Comment> list = new ArrayList<Comment>();
		for (Documents.Comment c : comments) {
			Comment comment = new Comment();
			comment.setTexts(getText(c.getTextsList()));
			list.add(comment);
		}
		return list;
	}

	private static List<Paragraph> getParagraphs(
			List<Documents.Paragraph> paragraphs) {
		List<Paragraph> list = new ArrayList<Paragraph>();
		for (Documents.Paragraph p : paragraphs) {
			list.add(getParagraph(p));
		}
		return list;
	}

	/**
	 * Builds one paragraph and its whole subtree, recursing through getParagraphs for the
	 * children.
	 */
	private static Paragraph getParagraph(Documents.Paragraph p) {
		Paragraph paragraph = new Paragraph();
		paragraph.setKey(p.getKey());
		paragraph.setLabel(p.getLabel());
		paragraph.setTexts(getText(p.getTextsList()));
		paragraph.setComments(getComments(p.getCommentsList()));
		paragraph.setParagraphs(getParagraphs(p.getParagraphsList()));
		return paragraph;
	}

	/**
	 * Text without formatting, laid out as TextFormat lays it out
	 */
	private static String getPlainText(List<Documents.Text> texts) {
		StringBuilder res = new StringBuilder();
		for (Documents.Text t : texts) {
			switch (t.getType()) {
			case PARAGRAPH:
				// The length check is on this call's own builder, so a paragraph that opens a
				// nested inner list gets no leading newline.
				if (res.length() > 0) {
					res.append("\n");
				}
				res.append(t.getText());
				break;
			case LINK:
				// Example: PARAGRAPH "x", LINK "art. 5", PARAGRAPH "y" give "x art. 5 ", a
				// newline, then "y".
				res.append(" ").append(t.getText()).append(" ");
				break;
			case PICTURE:
				// A picture adds no text of its own, though its inner texts still follow.
				break;
			default:
				res.append(t.getText());
				break;
			}
			res.append(getPlainText(t.getInnerList()));
		}
		return res.toString();
	}

	private static void appendPlainText(StringBuilder res,
			List<Documents.Paragraph> paragraphs) {
		for (Documents.Paragraph p : paragraphs) {
			// This builder is shared with the caller, so every paragraph that follows earlier text
			// starts on a new line, nested ones included, in depth-first order.
			if (res.length() > 0) {
				res.append("\n");
			}
			res.append(p.getKey()).append(" ")
					.append(getPlainText(p.getTextsList()));
			appendPlainText(res, p.getParagraphsList());
		}
	}
}
