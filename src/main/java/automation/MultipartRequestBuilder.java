/*
 * Builds a browser-compatible multipart HTTP entity from name/value pairs. A pair whose name
 * starts with "filename=" becomes a file part: its value is parsed as a URI, and the file at that
 * path is attached as image/jpg under the text after the first "=". Every other pair becomes a
 * text part under its own name, in list order.
 */
package automation;

import android.net.Uri;

import com.konylabs.android.KonyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

public final class MultipartRequestBuilder {
    public final void setParameters(List<org.apache.http.NameValuePair> params) {
        mParams = params;
    }

    /**
     * Each element must be a BasicNameValuePair; any other NameValuePair fails the cast inside the
     * try, and the build then returns null.
     */
    private List<NameValuePair> mParams = new ArrayList();

    public final HttpEntity buildMultipartEntity() {
		try {
			MultipartEntity mEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			for (int idx = 0; idx < mParams.size(); idx++) {
				BasicNameValuePair nameValuePair = (BasicNameValuePair) mParams
						.get(idx);
				String name = nameValuePair.getName();
				if (name.startsWith("filename=")) {
					Uri uri = Uri.parse(nameValuePair.getValue());
					File file = new File(uri.getPath());
					// A file that doesn't exist is skipped with no part and no error, and the loop
					// goes on.
					if (!file.exists()) {
						continue;
					}
					FileBody fileBody = new FileBody(file, "image/jpg");
					// For example, the name "filename=photo" gives the part name "photo".
					mEntity.addPart(name.substring(name.indexOf("=") + 1),
							fileBody);
				} else {
					StringBody strBody = new StringBody(nameValuePair.getValue());
					mEntity.addPart(name, strBody);
				}
			}
			return mEntity;
		} catch (java.lang.Exception e) {
			KonyApplication.C().c(
					2,
					"MultiPartHttpPost", e.getMessage());
			return null;
		}

	}
}
