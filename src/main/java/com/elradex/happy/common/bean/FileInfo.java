/*
 * Plain holder of a file's id, full path and type; toString prints id, type, then path, each on
 * its own CRLF-ended line.
 */
package com.elradex.happy.common.bean;

public final class FileInfo {

	public String fileId;
	public String fullFilePath;
	public String type;

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("id:").append(fileId).append("\r\n");
		sb.append("type:").append(type).append("\r\n");
		sb.append("fullfile:").append(fullFilePath).append("\r\n");
		return sb.toString();
	}
}
