/*
 * Exercises DatabaseHelper in a Robolectric application prepared by AppHost.prepare. Acts and blog
 * posts are built from the stub server's text-format protobuf files as the app builds them: acts
 * are gzipped and passed through DocumentParser.parseAct, and posts are copied field by field.
 * Results are read back through join, which turns entities into titles, keys or names followed by
 * "|", so order and contents fit in one expected string. One test replays the update path: the
 * update list is replaced, the old act is removed, the new act is stored under the old id and then
 * changed in place with updateAct.
 */
package pl.melraro.wip.kodeksy.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.melraro.wip.kodeksy.AppHost;
import pl.melraro.wip.kodeksy.WiPApp;
import pl.melraro.wip.kodeksy.utils.DocumentParser;
import wip.kodeksy.proto.documents.Documents;

/** The app's own database queries, on acts and blog posts made from the stub server's data as the app makes them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private DatabaseHelper db;

	@Before
	public void setUp() throws Exception {
		AppHost.prepare();
		// The helper comes from the application, so the tests query the same helper the app uses.
		db = ((WiPApp) RuntimeEnvironment.getApplication()).getDatabaseHelper();
	}

	@After
	public void tearDown() {
		AppHost.release();
	}

	@Test
	public void storedActsAreListedFoundAndKeepTheirAttachments() throws Exception {
		// Act 2 is stored first and gets local id 1; act 1 gets local id 2.
		db.addAct(act(2, "1.1.0"));
		db.addAct(act(1, "1.0.2"));
		Act cut = new Act(); // a download cut off before addAct finished
		cut.setServerId(3);
		cut.setTitle("o czytelniach");
		// Created through the DAO alone, without addAct, so it is stored but not completed.
		db.getDao(Act.class).create(cut);
		Act law = db.getActByIdserver(1), regulation = db.getActByIdserver(2);
		assertEquals("o bibliotekach gminnych", law.getTitle());
		assertEquals(1, regulation.getId()); // stored first: its own id is not its server id
		assertTrue(law.isCompleted());
		assertFalse(db.getActByIdserver(3).isCompleted()); // the update check downloads it again
		assertNull(db.getActByIdserver(4));

		// getActs lists the regulation, stored first, before the law.
		assertEquals("w sprawie wzoru karty czytelnika|o bibliotekach gminnych|", join(db.getActs()));
		// recently viewed: the ids kept in the preferences, "0" for none yet
		assertEquals("[o bibliotekach gminnych, w sprawie wzoru karty czytelnika]", new TreeSet<String>(Arrays.asList(
				join(db.getActsByIds(new String[] { "" + law.getId(), "" + regulation.getId(), "0" })).split("\\|"))).toString());
		// "0" matches no act, so ids that are all "0" give an empty result.
		assertEquals("", join(db.getActsByIds(new String[] { "0", "0", "0" })));
		// An empty entry next to a real id is passed over, and an empty entry alone gives nothing.
		assertEquals("o bibliotekach gminnych|", join(db.getActsByIds(new String[] { "" + law.getId(), "" })));
		assertEquals("", join(db.getActsByIds(new String[] { "" })));

		assertEquals("o bibliotekach gminnych|", join(db.getSearchActsByTitle("bibliotek")));
		assertEquals("w sprawie wzoru karty czytelnika|", join(db.getSearchActsByTitle("Rozporządzenie"))); // its name
		// The year and position may be joined by "/", "." or "-". A bare year such as "2014"
		// matches both acts.
		for (String reference : new String[] { "2014/812", "2014.812", "2014-812" }) {
			assertEquals(reference, "w sprawie wzoru karty czytelnika|", join(db.getSearchActsByPublicator(reference)));
		}
		assertEquals("w sprawie wzoru karty czytelnika|o bibliotekach gminnych|", join(db.getSearchActsByPublicator("2014")));

		// Attachments are looked up by local act id. The regulation's one attachment hangs on a
		// paragraph keyed by its heading.
		List<Attachment> attachments = db.getAllAttachmentForAct(regulation.getId());
		assertEquals(1, attachments.size());
		assertEquals("karta_czytelnika.txt", attachments.get(0).getFileName());
		assertEquals("Załącznik do rozporządzenia", attachments.get(0).getParagraph().getKey());
		assertTrue(db.getAllAttachmentForAct(law.getId()).isEmpty());
	}

	@Test
	public void searchStaysInOneActAndLabelsFindLinkTargets() throws Exception {
		db.addAct(act(1, "1.0.2"));
		db.addAct(act(2, "1.1.0"));
		int law = db.getActByIdserver(1).getId(), regulation = db.getActByIdserver(2).getId();
		// getSearchSectionByText returns only sections of the act whose local id it is given,
		// although "czytelnika" occurs in both acts.
		assertEquals("Art. 2.|Art. 8.|Art. 9.|", join(db.getSearchSectionByText("czytelnika", law)));
		assertEquals("§ 1.|§ 2.|§ 3.|", join(db.getSearchSectionByText("czytelnika", regulation)));
		assertEquals("Art. 3.|", join(db.getSearchSectionByText("audiowizualnych", law))); // in a nested paragraph
		// A key search for "3" gives each act's own third section.
		assertEquals("Art. 3.|", join(db.getSearchSectionByKey("3", law)));
		assertEquals("§ 3.|", join(db.getSearchSectionByKey("3", regulation)));

		// Sections and paragraphs have separate label lookups. A paragraph's label finds no
		// section, and an unknown label finds no paragraph.
		Section section = db.getSectionByLabel("rkc_par_1");
		assertEquals("§ 1.", section.getKey());
		assertEquals(regulation, section.getAct().getId());
		Paragraph paragraph = db.getParagraphByLabel("ubg_art_9_ust_2");
		assertEquals("2.", paragraph.getKey());
		assertEquals("Art. 9.", paragraph.getSection().getKey());
		assertNull(db.getSectionByLabel("ubg_art_9_ust_2"));
		assertNull(db.getParagraphByLabel("ubg_art_99"));
	}

	@Test
	public void newVersionReplacesTheActUnderItsIdAndKeepsItsBookmarks() throws Exception {
		db.addAct(act(1, "1.0.2"));
		db.addAct(act(2, "1.1.0"));
		bookmark("ubg_art_4");
		bookmark("rkc_par_1");
		// Act 1 is stored first here, so 1 and 2 are both the server ids and the local ids.
		assertEquals("Art. 4.|", join(db.getBookmarksForDocument(1)));
		assertEquals("§ 1.|", join(db.getBookmarksForDocument(2)));
		int id = db.getActByIdserver(1).getId();

		// the next update check offers act 1 alone, as ServerRespManager keeps it
		db.addUpdates(update(2, "1.1.0"));
		// clearUpdates drops the earlier offer for act 2, leaving only act 1 at 1.0.3.
		db.clearUpdates();
		db.addUpdates(update(1, "1.0.3"));
		assertEquals(1, db.getUpdates().size());
		assertNull(db.getUpdate(2));
		// its download replaces the act as ServerRespManager does
		Act act = act(1, db.getUpdate(1).getVersion());
		Act old = db.getActByIdserver(1);
		act.setId(old.getId());
		db.removeAct(old);
		db.addAct(act);

		Act law = db.getActByIdserver(1);
		assertEquals(id, law.getId());
		assertEquals("1.0.3", law.getVersion());
		assertTrue(law.isCompleted());
		assertEquals(2, db.getActs().size());
		List<Bookmark> bookmarks = db.getBookmarksForDocument(1);
		assertEquals("Art. 4.|", join(bookmarks));
		assertEquals("1.0.3", bookmarks.get(0).getAct().getVersion());
		assertEquals(2, db.getAllBookmark().size());
		// the new sections, each once
		assertEquals("Art. 3.|", join(db.getSearchSectionByText("audiowizualnych", id)));
		assertEquals("1.0.3", db.getSectionByLabel("ubg_art_4").getAct().getVersion());
		assertEquals("Art. 9.", db.getParagraphByLabel("ubg_art_9_ust_2").getSection().getKey());

		// a changed paragraph stored in place
		for (Section section : act.getSections()) {
			for (Paragraph paragraph : section.getParagraphs()) {
				if ("ubg_art_9_ust_2".equals(paragraph.getLabel())) {
					paragraph.setKey("2a.");
				}
			}
		}
		db.updateAct(act);
		assertEquals("2a.", db.getParagraphByLabel("ubg_art_9_ust_2").getKey());
	}

	@Test
	public void blogsNewestFirstFoundReplacedAndRemoved() throws Exception {
		// Blog 2 is stored before blog 1, yet getBlogAll lists blog 1's title first.
		db.addBlog(blog(2));
		db.addBlog(blog(1));
		List<Blog> blogs = db.getBlogAll();
		assertEquals("Jeden wzór karty czytelnika w całym kraju|Czy biblioteka może pobierać opłaty?|", join(blogs));
		// refreshBlog loads the first post's three texts, and refreshLead loads its lead.
		assertEquals(3, db.refreshBlog(blogs.get(0)).getBlogTexts().size());
		assertTrue(at(db.refreshLead(blogs.get(0).getLead()).getLead(), 0).getText().startsWith("Od 20 czerwca"));
		// The author search finds "Nowak" in one post's author and "karty" in the other post's
		// title.
		assertEquals("Czy biblioteka może pobierać opłaty?|", join(db.getSearchBlogByAuthor("Nowak")));
		assertEquals("Jeden wzór karty czytelnika w całym kraju|", join(db.getSearchBlogByAuthor("karty")));

		BookmarkBlog bookmark = new BookmarkBlog();
		bookmark.setName("wzór");
		bookmark.setBlog(blogs.get(0));
		// The bookmark is on blog 1, the first listed, so server id 2 has no bookmark.
		db.addBookmarkBlog(bookmark);
		assertNull(db.getBookmarkByIdserver(2));
		// a changed post comes again: ServerRespManager removes it and adds it anew
		db.removeBlog(1);
		db.addBlog(blog(1));
		assertEquals(2, db.getBlogAll().size());
		assertEquals("wzór", db.getBookmarkByIdserver(1).getName());
		assertEquals("Anna Kowalska", db.getBookmarkByIdserver(1).getBlog().getAutor());
		// a deleted post
		db.removeBlog(2);
		assertEquals("Jeden wzór karty czytelnika w całym kraju|", join(db.getBlogAll()));
		assertEquals("", join(db.getSearchBlogByAuthor("Nowak")));
	}

	/** a bookmark on the labelled article, as the reader adds it */
	private void bookmark(String label) {
		// The bookmark takes the section's key as its name and the act's title. Both sides are
		// linked, and the bookmark is stored before the section is updated.
		Section section = db.getSectionByLabel(label);
		Bookmark bookmark = new Bookmark();
		bookmark.setName(section.getKey());
		bookmark.setDesc("");
		bookmark.setSection(section);
		bookmark.setAct(section.getAct());
		bookmark.setTitle(section.getAct().getTitle());
		section.setBookmark(bookmark);
		db.addBookmark(bookmark);
		db.updateSection(section);
	}

	private static UpdateDoc update(int id, String version) {
		// Only the id and the version matter to these tests; the second argument stays empty.
		UpdateDoc update = new UpdateDoc(id, "");
		update.setVersion(version);
		return update;
	}

	/** blog_<id> of the stub server's data as ServerRespManager makes it */
	private static Blog blog(int id) throws Exception {
		// The lead and texts go through DocumentParser.getText, the same conversion the act texts
		// use.
		Documents.Blog.Builder doc = Documents.Blog.newBuilder();
		read("blog_" + id, doc);
		Blog blog = new Blog();
		blog.setIdServer(id);
		blog.setTitle(doc.getTitle());
		blog.setAutor(doc.getAuthor());
		blog.setDatePublic(doc.getDate());
		Lead lead = new Lead();
		lead.setLead(DocumentParser.getText(doc.getLeadList()));
		blog.setLead(lead);
		blog.setBlogTexts(DocumentParser.getText(doc.getTextList()));
		return blog;
	}

	/** act_<id> of the stub server's data as the app makes it from the server's reply */
	private static Act act(int id, String version) throws Exception {
		Documents.Act.Builder doc = Documents.Act.newBuilder();
		read("act_" + id, doc);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The message is gzipped because parseAct takes the compressed bytes. The server id and
		// version are then set from the arguments.
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		doc.build().writeTo(out);
		out.close();
		Act act = DocumentParser.parseAct(ByteString.copyFrom(bytes.toByteArray()), null);
		act.setServerId(id);
		act.setVersion(version);
		return act;
	}

	private static void read(String name, Message.Builder builder) throws Exception {
		// The path is relative to the working directory. Each file is UTF-8 protobuf text format
		// merged into the given builder.
		Reader in = new InputStreamReader(new FileInputStream("stubs/server/data/" + name + ".txtpb"), "UTF-8");
		TextFormat.merge(in, builder);
		in.close();
	}

	/** titles of acts and posts, keys of sections, names of bookmarks */
	private static String join(Collection<?> items) {
		StringBuilder res = new StringBuilder();
		for (Object item : items) {
			// Any item that is not an Act, Blog or Section is cast to Bookmark. Each item's string
			// is followed by "|", and an empty collection gives "".
			res.append(item instanceof Act ? ((Act) item).getTitle() : item instanceof Blog ? ((Blog) item).getTitle()
					: item instanceof Section ? ((Section) item).getKey() : ((Bookmark) item).getName()).append('|');
		}
		return res.toString();
	}

	private static <T> T at(Collection<T> items, int index) {
		// Copying into a list gives positional access in the collection's iteration order.
		return new ArrayList<T>(items).get(index);
	}
}
