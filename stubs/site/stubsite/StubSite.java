// Stand-in for the web site that LocalString.WEBSITE names: a small server on 127.0.0.1, on the
// JDK's com.sun.net.httpserver, serving only the pages and API endpoints that the app calls. Jobs
// come from jobs.tsv beside this file (id, title, description).
package stubsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Answers each request on a server that the constructor starts and stop ends, counting the request
 * under its path for served() to report. Query and body parameters are merged, and a body value
 * replaces a query value with the same key. The path then picks a fixed page, a file, or JSON
 * built from the job found by jobid, and any other path gets a 404. Shares live only in memory as
 * token|jobid keys, which shared() checks. The version endpoint reports the public fields as they
 * are when each request arrives.
 */
public class StubSite {
	private static final Path DIR = Paths.get("stubs", "site");
	private static final String INDEX = "<html><head><meta charset=\"utf-8\"><title>ehire</title></head><body>"
			+ "<h1>ehire</h1><ul>"
			+ "<li><a href=\"ehireapp://share_job?accesstoken=demo&jobid=1&sign=demo\">分享职位</a></li>"
			+ "<li><a href=\"ehireapp://show_user_camera?type=head&method=setHead\">拍照上传头像</a></li>"
			+ "<li><a href=\"ehireapp://show_user_image?type=head&method=setHead\">从相册选择头像</a></li>"
			+ "<li><a href=\"ehireapp://show_quick_mark?method=scan\">扫一扫</a></li>"
			+ "<li><a href=\"tel:10086\">客服电话</a></li>"
			+ "</ul></body></html>";

	/** The version the site offers, its update kind and the file served as /ehire.apk. */
	public int version = 1;
	public String updateKind = "mayupdate";
	public byte[] apk = new byte[0];

	private final HttpServer mServer;
	private final Map<String, String[]> mJobs = new HashMap<String, String[]>();
	private final Set<String> mShares = Collections.synchronizedSet(new HashSet<String>());
	private final Map<String, Integer> mServed = new HashMap<String, Integer>();

	public StubSite(int port) throws IOException {
		for (String line : Files.readAllLines(DIR.resolve("jobs.tsv"), StandardCharsets.UTF_8)) {
			String[] job = line.split("\t");
			mJobs.put(job[0], job);
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	/** How many requests for this path the site has had. */
	public synchronized int served(String path) {
		Integer count = mServed.get(path);
		return count == null ? 0 : count;
	}

	private synchronized void count(String path) {
		mServed.put(path, served(path) + 1);
	}

	private void serve(HttpExchange exchange) throws IOException {
		count(exchange.getRequestURI().getPath());
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		String[] job = mJobs.get(params.get("jobid"));
		String token = params.get("accesstoken");
		String type = "application/json; charset=utf-8";
		String text = null;
		byte[] body = null;
		switch (exchange.getRequestURI().getPath()) {
		case "/index.php":
			type = "text/html; charset=utf-8";
			text = INDEX;
			break;
		case "/job.php":
			type = "text/html; charset=utf-8";
			text = job == null ? "<p>职位不存在</p>" : "<h1>" + job[1] + "</h1><p>" + job[2] + "</p>";
			break;
		case "/job.png":
			type = "image/png";
			body = Files.readAllBytes(DIR.resolve("job.png"));
			break;
		case "/ehire.apk":
			type = "application/vnd.android.package-archive";
			body = apk;
			break;
		case "/api/get_version_url.php":
			text = "{\"result\":\"1\",\"androidversion\":" + version + ",\"androidurl\":\"" + url()
					+ "/ehire.apk\",\"androidisupdate\":\"" + updateKind + "\"}";
			break;
		case "/api/get_shareinfo.php":
			if (job == null || token == null || token.isEmpty()) {
				text = "{\"result\":\"0\",\"error\":{\"msg\":\"" + (job == null ? "职位不存在" : "请先登录") + "\"}}";
			} else {
				text = "{\"result\":\"1\",\"link\":\"" + url() + "/job.php?jobid=" + job[0] + "\",\"title\":\""
						+ job[1] + "\",\"desc\":\"" + job[2] + "\",\"image\":\"" + url() + "/job.png\"}";
			}
			break;
		case "/api/set_share_status.php":
			if (job == null) {
				text = "{\"result\":\"0\"}";
			} else if (mShares.add(token + "|" + job[0])) {
				text = "{\"result\":\"1\"}";
			} else {
				text = "{\"result\":\"1\",\"failmsg\":\"该职位已经分享过了\"}";
			}
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		if (text != null) {
			body = text.getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Has the site recorded a share of this job for this token? */
	public boolean shared(String token, String jobId) {
		return mShares.contains(token + "|" + jobId);
	}

	private static Map<String, String> parse(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] keyValue = pair.split("=", 2);
				params.put(keyValue[0], keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}
}
