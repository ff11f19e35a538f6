package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reader shelf. parent.json holds one "flag" and every shelf item in "resource"; parent.jsp answers
 * the items below the request's parid (its children, their children, ...). resourceDetail.json holds
 * the book details in "resource"; resourceDetail.jsp answers the one whose titleid is the request's
 * resourceid. bookFile.jsp answers a small PDF naming the request's resourceid.
 */
class ReaderRoutes {

    static void register(final StubServer s) {
        s.route("parent", req -> {
            String data = s.data("parent");
            if (data == null) {
                return null;
            }
            JSONObject all = new JSONObject(data);
            JSONArray items = all.getJSONArray("resource");
            Set<String> parents = new HashSet<String>();
            parents.add(req.param("parid", ""));
            JSONArray found = new JSONArray();
            boolean grew = true;
            while (grew) {
                grew = false;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    if (parents.contains(item.optString("parid")) && parents.add(item.optString("resourceid"))) {
                        found.put(item);
                        grew = true;
                    }
                }
            }
            return new JSONObject().put("flag", all.optString("flag")).put("resource", found).toString();
        });
        s.route("resourceDetail", req -> {
            String data = s.data("resourceDetail");
            if (data == null) {
                return null;
            }
            JSONArray books = new JSONObject(data).getJSONArray("resource");
            for (int i = 0; i < books.length(); i++) {
                if (books.getJSONObject(i).optString("titleid").equals(req.param("resourceid", ""))) {
                    return books.getJSONObject(i).toString();
                }
            }
            return null;
        });
        s.route("bookFile", req -> pdf("Book " + req.param("resourceid", "")));
    }

    /** A one-page PDF showing the text (ASCII), with a correct cross-reference table. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 24 Tf 72 720 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                    + " /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<Integer>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
