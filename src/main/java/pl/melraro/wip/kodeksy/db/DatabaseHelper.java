/*
 * Stores parsed legal acts, blog posts, bookmarks and pending update records in a local SQLite
 * database through ORMLite. Each entity has one DAO, held in a field that is set up once in the
 * constructor. Saving an act walks its object tree top-down: each parent row is created before its
 * children, each child gets a link to its parent, and recursive helpers handle nested paragraphs
 * and nested texts. A completed flag on the act records whether that walk finished, and the act
 * listing reads only finished acts. Most methods catch SQLException themselves and return null, an
 * empty list or the object passed in.
 */
package pl.melraro.wip.kodeksy.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Open helper for documentsdb.db; raising DATABASE_VERSION past 2 makes the platform call
 * onUpgrade with the stored version, and its switch then needs a case for that step.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	//
    // The database name
    //
	private static final String DATABASE_NAME = "documentsdb.db";

    //
    // The database version
    //
	
	private static final int DATABASE_VERSION = 2;
    //
    // The data access objects used to interact with the Sqlite database to do C.R.U.D operations.
    //
	private Dao<Act, Integer> actDao=null;
	private Dao<Section, Integer> sectionDao=null;
	private Dao<Paragraph, Integer> paragraphDao=null;
	private Dao<Bookmark, Integer> bookmarkDao=null;
	private Dao<ActDescriptor, Integer> actDescDao=null;
	private Dao<UpdateDoc, Integer> updatesDao=null;
	private Dao<Blog, Integer> blogDao=null;
	private Dao<BookmarkBlog, Integer> bookmarkBlogDao=null;
	private Dao<Text, Integer> textDao=null;
	private Dao<Comment, Integer> commentDao=null;
	private Dao<Link, Integer> linkDao=null;
	private Dao<Attachment, Integer> attachmentDao=null;
	private Dao<Lead, Integer> leadDao=null;
	

	private String TAG=DatabaseHelper.class.getName();
		/**
		 * Constructor.
		 * @param context the context for this screen
		 */
		public DatabaseHelper(Context context) {
			  // DAOs are looked up once here and reused by every method; if one getDao call
			  // throws, that DAO and all fields assigned after it stay null.
			  super(context, DATABASE_NAME, null, DATABASE_VERSION);
			  try {
				actDao=getDao(Act.class);
				sectionDao=getDao(Section.class);
				paragraphDao=getDao(Paragraph.class);
				bookmarkDao=getDao(Bookmark.class);
				actDescDao=getDao(ActDescriptor.class);
				updatesDao=getDao(UpdateDoc.class);
				blogDao=getDao(Blog.class);
				bookmarkBlogDao=getDao(BookmarkBlog.class);
				textDao=getDao(Text.class);
				commentDao=getDao(Comment.class);
				linkDao=getDao(Link.class);
				attachmentDao=getDao(Attachment.class);
				leadDao=getDao(Lead.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
			// Runs only when the database file has no stored version yet and creates the tables in
			// this order. An android.database.SQLException is rethrown as RuntimeException, which
			// aborts opening; the java.sql.SQLException thrown by TableUtils is only logged.
			try { 
				Log.e(TAG, "create table");
				TableUtils.createTable(connectionSource, Act.class);
				TableUtils.createTable(connectionSource, Section.class);
				TableUtils.createTable(connectionSource, ActDescriptor.class);
				TableUtils.createTable(connectionSource, Paragraph.class);
				TableUtils.createTable(connectionSource, Bookmark.class);
				TableUtils.createTable(connectionSource, UpdateDoc.class);
				TableUtils.createTable(connectionSource, Blog.class);
				TableUtils.createTable(connectionSource, BookmarkBlog.class);
				TableUtils.createTable(connectionSource, Text.class);
				TableUtils.createTable(connectionSource, Comment.class);
				TableUtils.createTable(connectionSource, Link.class);
				TableUtils.createTable(connectionSource, Attachment.class);
				TableUtils.createTable(connectionSource, Lead.class);
				Log.e(TAG, "create table finish");
			} catch (android.database.SQLException e) {
	            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
	            throw new RuntimeException(e);
	        }catch (SQLException e) {
	            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
	        }
	    }
		

		public void onUpgrade(SQLiteDatabase db,
				ConnectionSource connectionSource, int oldVersion, int newVersion) {
			
			try {
				List<String> allSql = new ArrayList<String>();
				// Each case adds the steps for upgrading from that stored version.
				switch(oldVersion) {
					case 1:	if (oldVersion < 2) {
							try {
								// Version 1 tables lack the completed column; DEFAULT 1 marks
								// every existing act as completed, so getActs keeps listing acts
								// saved before the upgrade.
								actDao.executeRawNoArgs("ALTER TABLE `act` ADD COLUMN completed BOOLEAN DEFAULT 1;");
							} catch (SQLException e) {e.printStackTrace();
							}
		                }
					
				}
				// Statements collected in allSql run on the same database after the switch; a
				// failure there becomes a RuntimeException.
				for (String sql : allSql) {
                    db.execSQL(sql);
                }
			} catch (android.database.SQLException e) {
				Log.e(DatabaseHelper.class.getName(), "exception during onUpgrade",
						e);
				throw new RuntimeException(e);
			}
			
		}
		/**
		 * Saves a whole act tree. The act is flagged not completed before anything is written and
		 * flagged completed only after every section is stored. If an SQLException stops the walk
		 * midway, the error is logged, the rows written so far remain, and getActs leaves the act
		 * out because completed stays false.
		 */
		public void addAct(Act act) {
			
			try { 
				act.setCompleted(false);
				if (actDao!=null) {
					// Write order: the descriptor, then preamble texts, attachments with their
					// paragraphs, and top-level nodes with their comments. After those come the
					// act row itself, and then the sections with their texts, comments and nested
					// paragraphs.
					ActDescriptor actDescriptor=act.getActDescriptor();
					actDescriptor.setAct(act);
					actDescDao.create(actDescriptor);
					for(Text text:act.getPreamble()){
						text.setAct(act);
						textDao.create(text);
						addTextToText(text.getInnerText(),text);
					}
					
					for (Attachment attachment:act.getAttachments()) {
						attachment.setAct(act);
						attachmentDao.create(attachment);
						Paragraph paragraph=attachment.getParagraph();
						// createIfNotExists inserts the attachment's paragraph only when no row
						// with its id exists; its texts are created either way.
						paragraphDao.createIfNotExists(paragraph);
						addTextToParagraph(paragraph.getTexts(), paragraph);
					}
					
					for(Paragraph paragraph:act.getNodes()){
						paragraph.setAct(act);
						paragraphDao.create(paragraph);
						addTextToParagraph(paragraph.getTexts(),paragraph);
						for (Comment comment:paragraph.getComments()) {
							comment.setParagraph(paragraph);
							commentDao.create(comment);
							addTextInComments(comment.getTexts(),comment); 
						}
					}
					// createOrUpdate writes the act row here; the update at the end flips
					// completed to true on that same row.
					actDao.createOrUpdate(act);
					for (Section section:act.getSections()) {
						section.setAct(act);
						sectionDao.create(section);
						for (Text text : section.getTexts()) {
							text.setSection(section);
							textDao.create(text);
							addTextToText(text.getInnerText(), text);
						}
						for (Comment comment : section.getComments()) {
							comment.setSection(section);
							commentDao.create(comment);
							addTextInComments(comment.getTexts(), comment); 
						}
						for(Paragraph paragraph:section.getParagraphs()){
							paragraph.setSection(section);
							paragraphDao.create(paragraph);
							addTextToParagraph(paragraph.getTexts(),paragraph);
							for (Comment comment:paragraph.getComments()) {

								comment.setParagraph(paragraph);
								commentDao.create(comment);
								addTextInComments(comment.getTexts(),comment);
							}
							// Only paragraphs inside sections are walked recursively for child
							// paragraphs; top-level nodes and attachment paragraphs store just
							// their own texts and comments.
							addParagraps(paragraph.getParagraphs(), paragraph);
						}
					}
					act.setCompleted(true);
					actDao.update(act);
					
				}
				
			} catch (SQLException e) {
				Log.e(TAG, "create act row in db",e);
			} 
		}
		
		/**
		 * Depth-first: each child is linked to its parent and stored with its texts and comments,
		 * then its own children are stored before the next sibling. An SQLException on one
		 * paragraph is printed, and its children are still attempted.
		 */
		private void addParagraps(Collection<Paragraph> paragraphs,Paragraph parent){
			for(Paragraph paragraph:paragraphs){
				paragraph.setParagraph(parent);
				try {
					paragraphDao.create(paragraph);
					addTextToParagraph(paragraph.getTexts(),paragraph);
					for (Comment comment:paragraph.getComments()) {

						comment.setParagraph(paragraph);
						commentDao.create(comment);
						addTextInComments(comment.getTexts(),comment);
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				addParagraps(paragraph.getParagraphs(), paragraph);
			}
		}
		
		/**
		 * Each text is linked to the paragraph and stored, then its nested inner texts follow; a
		 * text that fails is printed and the loop moves on to the next one.
		 */
		private void addTextToParagraph(Collection<Text> texts,Paragraph paragraph){
			
			for (Text text:texts){
				try {
					text.setParagraph(paragraph);
					textDao.create(text);
					addTextToText(text.getInnerText(), text);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		/**
		 * Recursive: each inner text points to its parent text through setTextReferance, so a tree
		 * of any depth becomes rows that reference their parent. A null collection ends the
		 * branch, and a text that fails to save skips its own children.
		 */
		private void addTextToText(Collection<Text> texts,Text parent){
			if (texts!=null) {
				for (Text text:texts){
					try {
						text.setTextReferance(parent);
						textDao.create(text);
						addTextToText(text.getInnerText(), text);
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		}
		/**
		 * Iterates comment.getTexts() and links each text to the comment; the first SQLException
		 * ends the loop for that comment's remaining texts and is not logged.
		 */
		private void addTextInComments(Collection<Text> texts,Comment comment){
			try {
				 for (Text text:comment.getTexts()){
						text.setComment(comment);
						textDao.create(text);
						addTextToText(text.getInnerText(), text);
					}
			} catch (SQLException e) {
			}
		}
		
		/**
		 * Writes back only the descriptor, the act row, its sections and their direct paragraphs.
		 * The first update that fails stops the rest and is logged.
		 */
		public void updateAct(Act act) {
			
			try { 
				if (actDao!=null) {
					ActDescriptor actDescriptor=act.getActDescriptor();
					actDescDao.update(actDescriptor);
					actDao.update(act);
					for (Section section:act.getSections()) {
						sectionDao.update(section);
						for(Paragraph paragraph:section.getParagraphs()){
							paragraphDao.update(paragraph);
						}
					}
				}
				
			} catch (SQLException e) {
				Log.e(TAG, "create act row in db",e);
				
			} 
			
		}
		/**
		 * Deletes children before parents. The order is each section's direct paragraphs and then
		 * the section, the preamble texts, the top-level nodes, each attachment's paragraph, the
		 * attachments and the descriptor; the act row goes last, by id.
		 */
		public void removeAct(Act act) {
			
			try { 
				if (actDao!=null) {
					
					for (Section section:act.getSections()) {
						paragraphDao.delete(section.getParagraphs());
						sectionDao.delete(section);
						
					}
					textDao.delete(act.getPreamble());
					paragraphDao.delete(act.getNodes());
					for (Attachment attachment:act.getAttachments()) {
						paragraphDao.delete(attachment.getParagraph());
					}
					attachmentDao.delete(act.getAttachments());
					actDescDao.delete(act.getActDescriptor());
					actDao.deleteById(act.getId());
				}
				
			} catch (SQLException e) {
				Log.e(TAG, "create act row in db",e);
				
			} 
		}
		
		/** Puts the act's bookmarks on its (new) sections of the same key; one whose key the act no longer has goes. */
		public void moveBookmarks(List<Bookmark> bookmarks, Act act) {
			for (Bookmark bookmark:bookmarks) {
				// addBookmark's createOrUpdate writes the row again after this delete.
				// TextUtils.equals counts two null keys as equal, and break binds the bookmark to
				// the first matching section only, which is then saved with updateSection.
				removeBookmark(bookmark);
				for (Section section:act.getSections()) {
					if (TextUtils.equals(section.getKey(), bookmark.getSection().getKey())) {
						bookmark.setSection(section);
						addBookmark(bookmark);
						section.setBookmark(bookmark);
						updateSection(section);
						break;
					}
				}
			}
		}
		
		/**
		 * Lists only acts whose completed flag is true, i.e. ones addAct finished; null if the
		 * query fails.
		 */
		public List<Act> getActs(){
			List<Act> list=null;
			try {
				QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
				Where<Act, Integer> where = queryBuilder.where();
				where.eq("completed", true);
				list = where.query();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		/**
		 * Builds one idEq clause per usable id and ORs them. For {"3","x","","7"}, "x" fails
		 * isDigitsOnly and "" is skipped by the length check (isDigitsOnly is true for an empty
		 * string), so ids is 2 and or(2) yields id=3 OR id=7. With a single id its clause stands
		 * alone, and with none the result is an empty list without a query. A digit string beyond
		 * int range makes parseInt throw NumberFormatException, which this catch does not handle.
		 */
		public List<Act> getActsByIds(String[] docIds){
			List<Act> list=null;
			try {
				QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
				Where<Act, Integer> where = queryBuilder.where();
				int ids = 0;
				for (int i=0; i <docIds.length;i++){
					if(TextUtils.isDigitsOnly(docIds[i]) && docIds[i].length()>0) {
						where.idEq(Integer.parseInt(docIds[i]));
						ids++;
					}
				}
				if (ids > 1)
					where.or(ids);
				list = ids > 0 ? where.query() : new ArrayList<Act>();
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		
		/**
		 * queryForId returns null when no act has that id; an SQLException gives a new empty Act
		 * instead.
		 */
		public Act getDocument(String title, int id){
			Act act;
			try {
				act = actDao.queryForId(id);
			} catch (SQLException e) {
				
				e.printStackTrace();
				act=new Act();
			}
			return act;
		}
		/**
		 * First act whose server_id column equals the argument; null if none or on error.
		 */
		public Act getActByIdserver(int id_server){
			Act act = null;
			QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
			Where<Act, Integer> where;
			try {
				where = queryBuilder.where();
				where.eq("server_id", id_server);
				act = where.queryForFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return act;
		}
		/**
		 * Counts every act row, including ones addAct left with completed false; 0 on error.
		 */
		public long checkExistDocuments(){
			long docsCount = 0;
			try {
				docsCount = actDao.countOf();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return docsCount;
		}
		
		public void updateSection(Section section) {
			try {
				sectionDao.update(section);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * refresh re-reads the stored row into the passed object after it is written.
		 */
		public void addBookmark(Bookmark bookmark) {
			try {
				bookmarkDao.createOrUpdate(bookmark);
				bookmarkDao.refresh(bookmark);
			} catch (SQLException e) {
				Log.e(TAG, "add bookmark");
			}
		}
		public void removeBookmark(Bookmark bookmark) {
			try {	
				bookmarkDao.delete(bookmark);
			} catch (SQLException e) {
				Log.e(TAG, "remove bookmark error");
			}		
		}
		
		public List<Bookmark> getAllBookmark(){
			List<Bookmark> bookmars;
			try {
				bookmars = bookmarkDao.queryForAll();
			} catch (SQLException e) {
				bookmars=new ArrayList<Bookmark>();
				Log.d(TAG, "getAllBookmark");
			}
			
			return bookmars;
		}
		
		/**
		 * Matches bookmarks on the act_server_id column; empty list on error.
		 */
		public List<Bookmark> getBookmarksForDocument(int id_server){
			QueryBuilder<Bookmark, Integer> queryBuilder = bookmarkDao.queryBuilder();
			List<Bookmark> bookmars;
			try {
				bookmars = queryBuilder.where().eq("act_server_id",id_server).query();
			} catch (SQLException e) {
				bookmars=new ArrayList<Bookmark>();
				Log.d(TAG, "getAllBookmark");
			}
			return bookmars;
		}
		
		/**
		 * Substring match on title or name; any % or _ inside search keeps its LIKE meaning. Null
		 * on error.
		 */
		public List<Act> getSearchActsByTitle(String search) {
			QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
			List<Act> list=null;
			try {
				list = queryBuilder.where().like("title", "%"+search+"%").or().like("name", "%"+search+"%").query();
			} catch (SQLException e) {
				
				e.printStackTrace();
			}
			return list;
		}
		
		/**
		 * Filters acts through a join with descriptors whose publicator contains the search text,
		 * with '/' and '-' turned into '.': "12/3-4" becomes "%12.3.4%". Null on error.
		 */
		public List<Act> getSearchActsByPublicator(String search) {
			QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
			QueryBuilder<ActDescriptor, Integer> orderQb = actDescDao.queryBuilder();
			List<Act> list=null;
			try {
				orderQb.where().like("publicator", "%"+search.replace("/", ".").replace("-", ".")+"%").query();
				queryBuilder.join(orderQb);
				list = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		/**
		 * Sections of the given act whose textInHtml contains search; groupBy id leaves one row
		 * per section id. Null on error.
		 */
		public List<Section> getSearchSectionByText(String search, int act) {
			QueryBuilder<Section, Integer> queryBuilder = sectionDao.queryBuilder();
			List<Section> list=null;
			try {
				queryBuilder.where().like("textInHtml", "%"+search+"%").and().eq("act_id", act);
				queryBuilder.groupBy("id");
				Log.d(TAG, queryBuilder.prepareStatementString());
				list = queryBuilder.query();
			} catch (SQLException e) {

			}
			return list;
		}
		
		/**
		 * Sections of the given act whose key contains search; null on error.
		 */
		public List<Section> getSearchSectionByKey(String search, int act) {
			QueryBuilder<Section, Integer> queryBuilder = sectionDao.queryBuilder();
			List<Section> list=null;
			try {
				queryBuilder.where().like("key", "%"+search+"%").and().eq("act_id", act);
				Log.d(TAG, queryBuilder.prepareStatementString());
				list = queryBuilder.query();
			} catch (SQLException e) {

			}
			return list;
		}
		
		public void addUpdates(UpdateDoc updateDoc) {
			try {
				updatesDao.create(updateDoc);
			} catch (SQLException e) {
				Log.e(TAG, "add update");
			}
			
		}
		
		/**
		 * Empties the whole UpdateDoc table in one call.
		 */
		public void clearUpdates(){
			try {
				TableUtils.clearTable(getConnectionSource(), UpdateDoc.class);
			} catch (SQLException e) {
				Log.e(TAG, "clear update");
			}
		}
		
		public List<UpdateDoc> getUpdates() {
			List<UpdateDoc> updates;
			try {
				updates=updatesDao.queryForAll();
			} catch (SQLException e) {
				Log.e(TAG, "get updates");
				updates=new ArrayList<UpdateDoc>();
			}
			return updates;
		}
		
		/**
		 * Looks up by the identyfication column, not the row id; null if nothing matches or on
		 * error.
		 */
		public UpdateDoc getUpdate(int id_update) {
			UpdateDoc update;
			try {
				QueryBuilder<UpdateDoc, Integer> queryUpdates = updatesDao.queryBuilder();
				update=queryUpdates.where().eq("identyfication", id_update).queryForFirst();
			} catch (SQLException e) {
				Log.e(TAG, "get updates");
				update=null;
			}
			return update;
		}
		
		/**
		 * Newest first, since ascending false sorts datePublic descending; empty list on error.
		 */
		public List<Blog> getBlogAll(){
			List<Blog> blogs;
			try {
				QueryBuilder<Blog, Integer> queryBlogs = blogDao.queryBuilder();
				queryBlogs.orderBy("datePublic", false);
				blogs=queryBlogs.query();
			} catch (SQLException e) {
				e.printStackTrace();
				blogs=new ArrayList<Blog>();
			}
			return blogs;
		}
		
		/**
		 * Blogs whose autor or title contains search, newest first; empty list on error.
		 */
		public List<Blog> getSearchBlogByAuthor(String search) {
			List<Blog> list;
			try {
				QueryBuilder<Blog, Integer> queryBuilder = blogDao.queryBuilder();
				queryBuilder.where().like("autor", "%"+search+"%").or().like("title", "%"+search+"%");
				queryBuilder.orderBy("datePublic", false);
				Log.d(TAG, queryBuilder.prepareStatementString());
				list = queryBuilder.query();
			} catch (SQLException e) {
				e.printStackTrace();
				list = new ArrayList<Blog>();
			}
			return list;
		}
		
		/**
		 * Creates the blog row first so that its texts can reference it. A text that fails is
		 * logged and the rest are still saved, then the lead's texts are stored via addLead. If
		 * creating the blog throws, nothing else is written.
		 */
		public void addBlog(Blog blog) {
			try {
				
						blogDao.create(blog);
						for (Text text : blog.getBlogTexts()) {
							try {
								text.setBlog(blog);
								textDao.create(text);
								addTextToText(text.getInnerText(), text);
							} catch (SQLException e1) {
								Log.e(TAG, "create blog text error", e1);
							}
						}
					addLead(blog.getLead(), blog);	
				
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Writes only Text rows, namely each lead text and its inner texts, each pointing to the
		 * lead; the lead is linked to the blog in memory.
		 */
		public void addLead(Lead lead,Blog blog) {
			lead.setBlog(blog);
			for (Text text : lead.getLead()) {
				try {
					text.setLead(lead);
					textDao.create(text);
					addTextToText(text.getInnerText(), text);
				} catch (SQLException e1) {
				Log.e(TAG, "create blog text error", e1);
				}
			}
		}
		
		/**
		 * Re-reads the lead's row into the same object and returns it; on error the object comes
		 * back unchanged.
		 */
		public Lead refreshLead(Lead lead) {
			try {		
				leadDao.refresh(lead);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return lead;
		}
		
		/**
		 * Deletes by the id_server column, so every blog row with that server id goes in one
		 * statement.
		 */
		public void removeBlog(int id_server) {
			DeleteBuilder<Blog, Integer> delBuilder = blogDao.deleteBuilder();
			PreparedDelete<Blog> prepareQery;
			try {
				delBuilder.where().eq("id_server", id_server);
				prepareQery = delBuilder.prepare();
				blogDao.delete(prepareQery);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		public Blog refreshBlog(Blog blog) {
			try {
				blogDao.refresh(blog);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return blog;
		}
		public void addBookmarkBlog(BookmarkBlog bookmark) {
			try {
				bookmarkBlogDao.createOrUpdate(bookmark);
				bookmarkBlogDao.refresh(bookmark);
			} catch (SQLException e) {
				Log.e(TAG, "add bookmark");
			}
		}
		public void removeBookmarkBlog(BookmarkBlog bookmark) {
			try {
				bookmarkBlogDao.delete(bookmark);
			} catch (SQLException e) {
				e.printStackTrace();
			}		
		}
		/**
		 * First blog bookmark whose blog_id_server equals the argument; null if none or on error.
		 */
		public BookmarkBlog getBookmarkByIdserver(int id_server){
			BookmarkBlog bookmark = null;
			QueryBuilder<BookmarkBlog, Integer> queryBuilder = bookmarkBlogDao.queryBuilder();
			Where<BookmarkBlog, Integer> where;
			try {
				where = queryBuilder.where();
				where.eq("blog_id_server", id_server);
				bookmark = where.queryForFirst();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return bookmark;
		}
		
		public List<BookmarkBlog> getAllBookmarkBlog(){
			List<BookmarkBlog> bookmars;
			try {
				bookmars = bookmarkBlogDao.queryForAll();
			} catch (SQLException e) {
				bookmars=new ArrayList<BookmarkBlog>();
				Log.d(TAG, "getAllBookmark");
			}
			return bookmars;
		}
				
		/**
		 * Attachments matched on their server_id column; empty list on error.
		 */
		public List<Attachment> getAllAttachmentForAct(int id_server){
			List<Attachment> attachments;
			try {
				QueryBuilder<Attachment, Integer> queryBuilder = attachmentDao.queryBuilder();
				Where<Attachment, Integer> where = queryBuilder.where();
				where.eq("server_id", id_server);
				attachments = where.query();
			} catch (SQLException e) {
				attachments=new ArrayList<Attachment>();
				Log.d(TAG, "getAllAttachment");
			}
			return attachments;
		}
		
		/**
		 * Refreshes the attachment first, then its paragraph; if the first refresh throws, the
		 * paragraph is not refreshed.
		 */
		public Attachment refreshAttachment(Attachment attachment) {
			try {
				attachmentDao.refresh(attachment);
				paragraphDao.refresh(attachment.getParagraph());
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return attachment;
		}
		
		/**
		 * Texts whose server_id column equals id; empty list on error.
		 */
		public List<Text> getTextForParagraph(int id) {
			List<Text> listText;
			try {
				QueryBuilder<Text, Integer> queryBuilder = textDao.queryBuilder();
				Where<Text, Integer> where = queryBuilder.where();
				where.eq("server_id", id);
				listText = where.query();
			} catch (SQLException e) {
				listText=new ArrayList<Text>();
				Log.d(TAG, "getAllAttachment");
			}
			return listText;
		}
		
		/**
		 * No % is added, so key must match search as a whole unless search carries its own
		 * wildcards; null on error.
		 */
		public List<Paragraph> getSearchParagraphByKey(String search, int act) {
			QueryBuilder<Paragraph, Integer> queryBuilder = paragraphDao.queryBuilder();
			List<Paragraph> list = null;
			try {
				queryBuilder.where().like("key", search).and().eq("act_id", act);
				Log.d(TAG, queryBuilder.prepareStatementString());
				list = queryBuilder.query();
			} catch (SQLException e) {

			}
			return list;
		}
		
		/**
		 * First link whose text_id equals textId; null if none or on error.
		 */
		public Link getLinkByTextId(int textId) {
			QueryBuilder<Link, Integer> queryBuilder = linkDao.queryBuilder();
			Link link = null;
			try {
				queryBuilder.where().eq("text_id", textId);
				Log.d(TAG, queryBuilder.prepareStatementString());
				link = queryBuilder.queryForFirst();
			} catch (SQLException e) {

			}
			return link;
		}
		
		public Text refreshText(Text text) {
			try {
				textDao.refresh(text);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return text;
		}
		
		/**
		 * First act whose doc_id equals docId exactly; null if none or on error.
		 */
		public Act getActByDocId(String docId) {
			QueryBuilder<Act, Integer> queryBuilder = actDao.queryBuilder();
			Act act = null;
			try {
				queryBuilder.where().eq("doc_id", docId);
				Log.d(TAG, queryBuilder.prepareStatementString());
				act = queryBuilder.queryForFirst();
			} catch (SQLException e) {

			}
			return act;
		}
		
		/**
		 * Exact publicator match on the descriptor table; the descriptor is refreshed before its
		 * act is returned. Null if none is found or on error.
		 */
		public Act getActByPublicator(String publicator) {
			QueryBuilder<ActDescriptor, Integer> queryBuilder = actDescDao.queryBuilder();
			try {
				queryBuilder.where().eq("publicator", publicator);
				Log.d(TAG, queryBuilder.prepareStatementString());
				ActDescriptor actDesc = queryBuilder.queryForFirst();
				if (actDesc!=null){
					actDescDao.refresh(actDesc);
					return actDesc.getAct();
				}
			} catch (SQLException e) {
			}
			return null;
		}
		
		public Paragraph refrashParagraph(Paragraph paragraph) {
			try {
				paragraphDao.refresh(paragraph);
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return paragraph;
		}
		
		/**
		 * First section whose label equals label; null if none or on error.
		 */
		public Section getSectionByLabel(String label) {
			QueryBuilder<Section, Integer> queryBuilder = sectionDao.queryBuilder();
			Section section = null;
			try {
				queryBuilder.where().eq("label", label);
				Log.d(TAG, queryBuilder.prepareStatementString());
				section = queryBuilder.queryForFirst();
			} catch (SQLException e) {

			}
			return section;
		}
		
		/**
		 * First paragraph whose label equals label; null if none or on error.
		 */
		public Paragraph getParagraphByLabel(String label) {
			QueryBuilder<Paragraph, Integer> queryBuilder = paragraphDao.queryBuilder();
			Paragraph article = null;
			try {
				queryBuilder.where().eq("label", label);
				Log.d(TAG, queryBuilder.prepareStatementString());
				article = queryBuilder.queryForFirst();
			} catch (SQLException e) {

			}
			return article;
		}
		
}
