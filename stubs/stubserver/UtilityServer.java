/*
 * A small working replacement of the utility's server (the real one can't be had here). It answers the app's
 * requests (methods below, POSTed to /<method>) from the plain data file data.xml beside it and writes changes (card profiles,
 * payments) back to it. Localhost only. Start: java -cp target/classes:target/test-classes stubserver.UtilityServer [port] [dataFile]
 * Reports: <record mbrsep method [request parameter, e.g. payType] [monthsAgo]>text</record>; monthsAgo stamps the
 * record with that month (M/yyyy, back from this month), which the ledger's range filters. <refusal mbrsep method>
 * makes that report answer <edit>its text</edit>.
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;
import com.talrobex.smartapps.cryptingUtil.CryptingUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UtilityServer {
	private static final List<String> CARD = Arrays.asList("CreditCardType", "CreditCardNumber", "CreditCardName",
			"CreditCardExpYear", "CreditCardExpMonth", "CreditCardZip", "CreditCardCVV2");
	private static final List<String> REPORTS = Arrays.asList("GetEbilldetails", "GetBankPayments", "GetPaymentArrangementContext",
			"GetBillHistory", "GetPaymentHistory", "GetMeterReadings", "GetEstimateBill", "GetLevelizedBillingDetails", "GetPledges",
			"GetArrangements", "GetLedgerDetails");
	private final Path dataFile;
	private final Document doc;
	private final Element root;
	private HttpServer server;

	private static class Refused extends RuntimeException { // answered as <edit>message</edit>
		Refused(String message) {
			super(message);
		}
	}

	public UtilityServer(Path dataFile) {
		this.dataFile = dataFile;
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile.toFile());
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read " + dataFile, e);
		}
		root = doc.getDocumentElement();
		strip(root);
	}

	public int start(int port) {
		try {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String answer;
			synchronized (this) {
				try {
					answer = answer(path.substring(path.lastIndexOf('/') + 1), params);
				} catch (Refused e) {
					answer = "<edit>" + esc(e.getMessage()) + "</edit>";
				} catch (Exception e) {
					answer = "<edit>The request could not be processed.</edit>";
				}
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	public static void main(String[] args) {
		Path data = Paths.get(args.length > 1 ? args[1] : "stubs/stubserver/data.xml");
		int port = new UtilityServer(data).start(args.length > 0 ? Integer.parseInt(args[0]) : 8095);
		System.out.println("Utility server on http://localhost:" + port + "/ with " + data);
	}

	private String answer(String method, Map<String, String> p) throws Exception {
		switch (method) {
			case "GetAppSettings":
				return xml(children(root, "settings").get(0));
			case "GetMenus":
				return xml(children(root, "menus").get(0));
			case "Login": {
				String id = p.getOrDefault("userId", "").trim();
				for (Element user : children(root, "user")) {
					boolean named = !user.getAttribute("name").isEmpty() && user.getAttribute("name").equalsIgnoreCase(id);
					if ((named || user.getAttribute("member").equals(id)) && user.getAttribute("password").equals(p.get("password"))) {
						return "<login><MemberNumber>" + user.getAttribute("member") + "</MemberNumber><UserName>" + esc(user.getAttribute("name"))
								+ "</UserName>" + xml(children(user, "members").get(0)) + "</login>";
					}
				}
				throw new Refused("Invalid User ID or Password.");
			}
			case "GetPaymentProfile": {
				Element profile = profile(p.get("memberNumber"));
				StringBuilder out = new StringBuilder("<data>");
				for (Element field : children(profile, null)) {
					String value = field.getTextContent();
					if (field.getTagName().equals("CreditCardNumber") && value.length() > 4) {
						value = "*".repeat(value.length() - 4) + value.substring(value.length() - 4);
					}
					out.append('<').append(field.getTagName()).append('>').append(esc(value)).append("</").append(field.getTagName()).append('>');
				}
				return CryptingUtil.encrypt(out.append("</data>").toString());
			}
			case "UpdatePaymentProfile": {
				Element card = card(p.get("inputData"));
				store(profile(text(card, "mbrno")), card);
				save();
				return "<result>Credit Card Profile updated successfully.</result>";
			}
			case "DeletePaymentProfile": {
				Element profile = profile(p.get("memberNumber"));
				if (text(profile, "CreditCardNumber").isEmpty()) {
					throw new Refused("There is no Credit Card Profile to delete.");
				}
				for (String name : CARD) {
					children(profile, name).get(0).setTextContent("");
				}
				save();
				return "<result>Credit Card Profile deleted successfully.</result>";
			}
			case "MakePayment":
				return pay(p);
			default:
				return report(method, p);
		}
	}

	private String pay(Map<String, String> p) throws Exception {
		String member = p.get("memberNumber");
		Element profile = profile(member);
		List<String[]> payments = new ArrayList<>();
		for (String item : p.getOrDefault("payments", "").split(";")) {
			String[] pair = item.split(":");
			if (pair.length != 2 || !member.equals(owner(pair[0]))) {
				throw new Refused("Account not found.");
			}
			if (!pair[1].trim().matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(pair[1]) <= 0) {
				throw new Refused("Invalid payment amount.");
			}
			payments.add(pair);
		}
		Element card = card(p.get("inputData"));
		String number = text(card, "ccardnum");
		if (!text(card, "token").isEmpty()) {
			String stored = text(profile, "CreditCardNumber"), token = text(card, "token");
			if (stored.length() < 4 || token.length() < 4 || !stored.endsWith(token.substring(token.length() - 4))) {
				throw new Refused("The stored card does not match.");
			}
			number = stored;
		} else {
			checked(card);
			if ("1".equals(p.get("updateProfile"))) {
				store(profile, card);
			}
		}
		int confirmation = Integer.parseInt("0" + root.getAttribute("lastConfirmation")) + 1;
		root.setAttribute("lastConfirmation", String.valueOf(confirmation));
		for (String[] pair : payments) {
			Element record = doc.createElement("record");
			record.setAttribute("mbrsep", pair[0]);
			record.setAttribute("method", "GetPaymentHistory");
			record.setTextContent("Payment " + new BigDecimal(pair[1].trim()).setScale(2) + " (" + p.get("paymentType") + " ending "
					+ number.substring(Math.max(0, number.length() - 4)) + "), confirmation " + confirmation);
			root.appendChild(record);
		}
		save();
		return "<result>Payment accepted. Confirmation number " + confirmation + ".</result>";
	}

	private String report(String method, Map<String, String> p) {
		String mbrsep = p.get("mbrsep");
		if (!REPORTS.contains(method)) {
			throw new Refused("Unknown request " + method + ".");
		}
		if (owner(mbrsep) == null) {
			throw new Refused("Account not found.");
		}
		for (Element refusal : children(root, "refusal")) {
			if (refusal.getAttribute("mbrsep").equals(mbrsep) && refusal.getAttribute("method").equals(method)) {
				throw new Refused(refusal.getTextContent());
			}
		}
		YearMonth now = YearMonth.now();
		StringBuilder out = new StringBuilder("<records>");
		next:
		for (Element record : children(root, "record")) {
			String text = record.getTextContent();
			for (int i = 0; i < record.getAttributes().getLength(); i++) {
				Node a = record.getAttributes().item(i);
				String name = a.getNodeName(), asked = p.get(name);
				if (name.equals("method") ? !a.getNodeValue().equals(method) : !name.equals("monthsAgo") && asked != null && !asked.equals(a.getNodeValue())) {
					continue next;
				}
			}
			if (record.hasAttribute("monthsAgo")) {
				YearMonth month = now.minusMonths(Integer.parseInt(record.getAttribute("monthsAgo")));
				if (p.containsKey("billMonthYear") && (month.isBefore(month(p.get("billMonthYear"))) || month.isAfter(month(p.get("toMonthYear"))))) {
					continue;
				}
				text = month.getMonthValue() + "/" + month.getYear() + " " + text;
			}
			out.append("<record>").append(esc(text)).append("</record>");
		}
		return out.append("</records>").toString();
	}

	private static YearMonth month(String monthYear) {
		String[] parts = monthYear.trim().split("/");
		return YearMonth.of(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
	}

	/** The member number of the user holding that account, or null. */
	private String owner(String mbrsep) {
		for (Element user : children(root, "user")) {
			for (Element account : children(children(user, "members").get(0), "member")) {
				if (text(account, "mbrsep").equals(mbrsep)) {
					return user.getAttribute("member");
				}
			}
		}
		return null;
	}

	/** The card profile of that member number; unknown member: refused. */
	private Element profile(String member) {
		for (Element profile : children(root, "profile")) {
			if (profile.getAttribute("member").equals(member)) {
				return profile;
			}
		}
		throw new Refused("Member not found.");
	}

	/** The card <data> the app sends encrypted. */
	private static Element card(String inputData) {
		try {
			Element card = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(CryptingUtil.decrypt(inputData).getBytes(StandardCharsets.UTF_8))).getDocumentElement();
			strip(card);
			return card;
		} catch (Exception e) {
			throw new Refused("Invalid card data.");
		}
	}

	/** The card's values in CARD's order, after checking the number's check digit and the expiry (YYM/YYMM). */
	private static String[] checked(Element card) {
		String number = text(card, "ccardnum"), exp = text(card, "ccardexpdte");
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int d = number.charAt(number.length() - 1 - i) - '0';
			sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
		}
		if (!number.matches("\\d{13,19}") || sum % 10 != 0) {
			throw new Refused("Invalid credit card number.");
		}
		if (!exp.matches("\\d\\d(0?[1-9]|1[0-2])")) {
			throw new Refused("Invalid expiration date.");
		}
		return new String[] {text(card, "ccardtype"), number, text(card, "ccholdername"), exp.substring(0, 2),
				String.valueOf(Integer.parseInt(exp.substring(2))), text(card, "zip"), text(card, "cvv2code")};
	}

	private static void store(Element profile, Element card) {
		String[] values = checked(card);
		for (int i = 0; i < CARD.size(); i++) {
			children(profile, CARD.get(i)).get(0).setTextContent(values[i]);
		}
		if (!text(card, "emailaddr").isEmpty() && !text(card, "emailaddr").equals("null")) {
			children(profile, "EMailAddress").get(0).setTextContent(text(card, "emailaddr"));
		}
	}

	private void save() throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		t.transform(new DOMSource(doc), new StreamResult(dataFile.toFile()));
	}

	/** Child elements of that tag (any tag when null). */
	private static List<Element> children(Element parent, String tag) {
		List<Element> found = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (tag == null || n.getNodeName().equals(tag))) {
				found.add((Element) n);
			}
		}
		return found;
	}

	private static String text(Element parent, String tag) {
		List<Element> found = children(parent, tag);
		return found.isEmpty() ? "" : found.get(0).getTextContent().trim();
	}

	/** The element as XML, empty ones open and closed (the app reads nodes by name). */
	private static String xml(Element e) {
		StringBuilder out = new StringBuilder("<").append(e.getTagName());
		for (int i = 0; i < e.getAttributes().getLength(); i++) {
			Node a = e.getAttributes().item(i);
			out.append(' ').append(a.getNodeName()).append("=\"").append(esc(a.getNodeValue())).append('"');
		}
		out.append('>');
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			out.append(n instanceof Element ? xml((Element) n) : esc(n.getTextContent()));
		}
		return out.append("</").append(e.getTagName()).append('>').toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Drops whitespace-only text between elements (the file's indentation). */
	private static void strip(Node node) {
		for (Node n = node.getFirstChild(), next; n != null; n = next) {
			next = n.getNextSibling();
			if (n.getNodeType() == Node.TEXT_NODE && n.getTextContent().trim().isEmpty()) {
				node.removeChild(n);
			} else if (n instanceof Element) {
				strip(n);
			}
		}
	}
}
