/*
 * Stand-in for the app's server: the service that ServerRespManager posts its
 * protobuf BaseMessages to (update check and download, blog posts, rebate codes)
 * and the web server that holds the acts' attachments. It computes each reply
 * from the protobuf text format files in its data folder (stubs/server/data):
 * documents.txtpb and act_<id>.txtpb, blog.txtpb and blog_<id>.txtpb, files/.
 * Rebate codes are always refused: it stands in for a licence server too.
 */
package wip.kodeksy.stub;

import com.google.protobuf.ByteString;
import com.google.protobuf.Message;
import com.google.protobuf.TextFormat;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import wip.kodeksy.proto.application.Application.BaseMessage;
import wip.kodeksy.proto.application.Application.Coupon;
import wip.kodeksy.proto.application.Application.Publication;
import wip.kodeksy.proto.application.Application.UpdateInfo;
import wip.kodeksy.proto.documents.Documents;

public class StubServer {

	public static final int PROTOCOL_VERSION = 1;
	public static final File DATA_DIR = new File("stubs/server/data");
	private static final String FILES = "/files/";

	private final HttpServer mServer;
	private final File mDataDir;

	private StubServer(HttpServer server, File dataDir) {
		mServer = server;
		mDataDir = dataDir;
	}

	/**
	 * Starts the server on the loopback address; port 0 takes a free port.
	 */
	public static StubServer start(int port, File dataDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(
				InetAddress.getLoopbackAddress(), port), 0);
		final StubServer stub = new StubServer(server, dataDir);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					if ("GET".equals(exchange.getRequestMethod())) {
						stub.sendFile(exchange);
					} else {
						byte[] reply = stub.answer(exchange.getRequestBody().readAllBytes()).toByteArray();
						exchange.sendResponseHeaders(200, reply.length);
						exchange.getResponseBody().write(reply);
					}
				} finally {
					exchange.close();
				}
			}
		});
		server.start();
		return stub;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	/**
	 * @return the address the app posts its messages to
	 */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/**
	 * @return the address the attachments are downloaded from
	 */
	public String getAttachmentUrl() {
		return "http://127.0.0.1:" + getPort() + FILES;
	}

	public void stop() {
		mServer.stop(0);
	}

	/**
	 * The reply to one posted message
	 */
	BaseMessage answer(byte[] body) throws IOException {
		BaseMessage request;
		try {
			request = BaseMessage.parseFrom(body);
		} catch (IOException e) {
			return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
		}
		if (!request.hasType()) {
			return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
		}
		if (request.getVersion() != PROTOCOL_VERSION) {
			return error(BaseMessage.Error.ERROR_WRONG_PROTOCOL);
		}
		BaseMessage.Builder reply = BaseMessage.newBuilder();
		switch (request.getType()) {
		case UPDATE_CHECK:
			UpdateInfo.CheckResponse.Builder check = UpdateInfo.CheckResponse.newBuilder();
			read("documents.txtpb", check);
			check.getAppInfoBuilder().setAttachmentBaseUrl(getAttachmentUrl());
			return reply.setType(BaseMessage.Type.UPDATE_RESPONSE)
					.setUpdate(UpdateInfo.newBuilder().setCheckResponse(check)).build();
		case UPDATE_GET:
			UpdateInfo.Response.Builder updates = UpdateInfo.Response.newBuilder();
			for (int id : request.getUpdate().getRequest().getIdList()) {
				Documents.Act.Builder act = Documents.Act.newBuilder();
				if (!read("act_" + id + ".txtpb", act)) {
					return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
				}
				updates.addUpdatesBuilder().setId(id).setDocument(compress(act.build()));
			}
			if (updates.getUpdatesCount() == 0) {
				return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
			}
			return reply.setType(BaseMessage.Type.UPDATE_RESPONSE)
					.setUpdate(UpdateInfo.newBuilder().setResponse(updates)).build();
		case BLOG_CHECK:
			Publication.CheckRequest since = request.getPublication().getCheckRequest();
			Publication.CheckResponse.Builder all = Publication.CheckResponse.newBuilder();
			read("blog.txtpb", all);
			Publication.CheckResponse.Builder changed = Publication.CheckResponse.newBuilder();
			for (Publication.CheckResponse.EntryInfo entry : all.getEntriesList()) {
				// a first check (no timestamp) gets the posts there are,
				// a later one what changed since, deleted posts flagged
				if (since.hasTimestamp() ? entry.getChanged() > since.getTimestamp() : !entry.getDeleted()) {
					changed.addEntries(entry);
				}
			}
			return reply.setType(BaseMessage.Type.BLOG_RESPONSE)
					.setPublication(Publication.newBuilder().setCheckResponse(changed)).build();
		case BLOG_REQ:
			int id = request.getPublication().getRequest().getId();
			Documents.Blog.Builder blog = Documents.Blog.newBuilder();
			if (!request.getPublication().getRequest().hasId() || !read("blog_" + id + ".txtpb", blog)) {
				return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
			}
			return reply.setType(BaseMessage.Type.BLOG_RESPONSE)
					.setPublication(Publication.newBuilder().setResponse(
							Publication.Response.newBuilder().setId(id).setEntry(compress(blog.build())))).build();
		case COUPON_CHECK:
			return reply.setType(BaseMessage.Type.COUPON_RESPONSE)
					.setCoupon(Coupon.newBuilder().setResponse(Coupon.Response.newBuilder()
							.setStatus(Coupon.Response.Status.INVALID)
							.setCode(request.getCoupon().getRequest().getCode()))).build();
		default:
			return error(BaseMessage.Error.ERROR_INVALID_REQUEST);
		}
	}

	private static BaseMessage error(BaseMessage.Error error) {
		return BaseMessage.newBuilder().setError(error).build();
	}

	/**
	 * Merges a data file into the builder; false when there is no such file
	 */
	private boolean read(String name, Message.Builder builder) throws IOException {
		File file = new File(mDataDir, name);
		if (!file.isFile()) {
			return false;
		}
		Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8);
		try {
			TextFormat.merge(reader, builder);
		} finally {
			reader.close();
		}
		return true;
	}

	private static ByteString compress(Message message) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(bytes);
		message.writeTo(out);
		out.close();
		return ByteString.copyFrom(bytes.toByteArray());
	}

	private void sendFile(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String name = path.startsWith(FILES) ? path.substring(FILES.length()) : "";
		File file = new File(new File(mDataDir, "files"), name);
		if (name.length() == 0 || name.contains("/") || name.startsWith(".") || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		byte[] content = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(200, content.length);
		OutputStream out = exchange.getResponseBody();
		out.write(content);
	}

	/**
	 * Runs the server on its own: [port (0 = a free one)] [data folder]
	 */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File dataDir = args.length > 1 ? new File(args[1]) : DATA_DIR;
		StubServer server = start(port, dataDir);
		System.out.println("Stub server on " + server.getUrl() + " (data: " + dataDir.getAbsolutePath() + ")");
	}
}
