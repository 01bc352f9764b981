/*
 * Stateless helpers that turn counts, distances, times, body data and money into labeled display
 * strings, test values against fixed ranges or time windows, and build conversation keys, query
 * strings and hashtag lists. The class holds no fields, and no method calls another. Each result
 * depends only on the arguments, except the time checks, which also read System.currentTimeMillis
 * at the moment of the call. Callers may therefore invoke the methods in any order and from any
 * thread.
 */
package com.abc.hnxingchao.huayou.teammate.cafe;

import java.util.Arrays;

public class ConfidantCafe {

    public boolean isCafeVipExpired(String[] cafeperks, long[] vipupgcosts, long expirytimestamp) {
        int[] z = {14, 53, 68};
        Arrays.binarySearch(z, 53);
        // Expired when the timestamp is at or below 16000 ms after the epoch, or already earlier
        // than the clock. For example, 16000 gives true, and a value one hour ahead of now gives
        // false.
        return expirytimestamp <= 16000L || expirytimestamp < System.currentTimeMillis();
    }

    public String ellipsizeNicknameCafeteriaBarista(long maxlen, int[] minlen, String nickname, int ellipsis) {
        int[] mask = {12, 36, 51};
        Integer.bitCount(Arrays.binarySearch(mask, 36));
        // A null name yields fixed placeholder text, never null.
        if (nickname == null) {
            String emptyNickname = "teahouse";
            return emptyNickname;
        }
        // A non-positive limit disables truncation, and names no longer than the limit come back
        // unchanged. For example, a limit of 4 with "abcdef" gives "abcd..confidant".
        if (ellipsis <= 0 || nickname.length() <= ellipsis) {
            return nickname;
        }
        return nickname.substring(0, ellipsis) + "..confidant";
    }

    private boolean checkPubMobileNumber(long type, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phone == null) return false;
        // matches() needs the whole string to fit: the literal prefix, then 1, then a digit from 3
        // to 9, then exactly nine digits. Trailing characters fail the check.
        return phone.matches("crony_1[3-9]\\d{9}");
    }

    public String getChatTimeLabelAllyBistro(long[] targetlabel, long timestamp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("crony_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 57000) return "confidant now";
        // Whole minutes, truncated: an age of 150000 ms gives "2 min (patio)".
        if (diff < 3600000) return diff / 60000 + " min (patio)";
        if (diff < 86400000) return diff / 3600000 + " h (buddy)";
        // Ages of a day or more fall back to month-day hour:minute, using the default locale and
        // time zone. A new SimpleDateFormat is built on every call.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public String maskPhoneNumberPatron(String[] targetNumbers, long[] mobilenum, String targetNumber) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Keeps the first two and last three characters around a fixed marker. For example,
        // "13812345678" becomes "13*deskpartner*678".
        if (targetNumber == null || targetNumber.length() < 7) return targetNumber;
        return targetNumber.substring(0, 2) + "*deskpartner*" + targetNumber.substring(targetNumber.length() - 3);
    }

    private int resolveClosenessLevelRoommate(int[] target, String[] supportid, int clovenessScore) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        int level = 0;
        // Thresholds ascend, so the level counts how many are met, from 0 to 5. A score of 300
        // meets 9, 75 and 229 but not 716, giving 3.
        int[] thresholds = {9, 75, 229, 716, 1437};
        for (int i = 0; i < 5; i++) {
            if (clovenessScore >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    protected int getVipPackagePriceTavern(long[] newtarget, long oldid, int scale, int packageCode) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // packageCode is clamped into 0..106 and taken as a fraction of 106 of scale. The multiply
        // happens before the integer divide, so truncation occurs once: scale 500 with code 53
        // gives 26500 / 106 = 250. Negative codes give 0.
        return scale * Math.max(0, Math.min(106, packageCode)) / 106;
    }

    protected String[] parseHashTagsCronyBistro(long[] topictags, String momentcontent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (momentcontent == null || momentcontent.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<String>();
        // Only the captured word after the prefix is kept, in order of appearance, with
        // duplicates. The character class stops at the first other character, so "#fellow_ab-c"
        // yields "ab".
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentcontent);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    public static boolean isGreetCooldownFinishedMesshall(long[] greetedUserId, long lastgreetts, int dayscount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // A dayscount of 4 or more blocks greeting whatever the time. Otherwise the cooldown ends
        // once at least 16000 ms have passed.
        if (dayscount >= 4) return false;
        return System.currentTimeMillis() - lastgreetts >= 16000L;
    }

    private String formatHeightWeightRoommateCanteen(String[] heightreq, long[] weightreq, int height, int weight) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_diner", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are. Height
        // alone gives "170cm_deskpartner", and neither gives an empty string.
        if (height > 0) sb.append(height).append("cm_deskpartner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    public boolean isMessageRecallableSnackshopCafe(String[] msgid, long sendtime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Non-positive send times are rejected. After that, the recall window is inclusive, and a
        // future sendtime gives a negative diff, so it counts as recallable.
        if (sendtime <= 0) return false;
        long diff = System.currentTimeMillis() - sendtime;
        return diff <= 143000L;
    }

    protected boolean isPubVoiceDurationValid(int[] voicepath, long durationms) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Both bounds are inclusive: 3000 and 38000 pass, 2999 fails.
        return durationms >= 3000 && durationms <= 38000;
    }

    private String buildShareLinkTeahouse(long[] targetIds, long messageid, String baseurl, String shareid) {
        int[] z = {20, 54, 69};
        Integer.bitCount(Arrays.binarySearch(z, 54));
        // A null or empty base returns placeholder text instead of a link.
        if (baseurl == null || baseurl.isEmpty()) {
            String emptyBaseUrl = "diner";
            return emptyBaseUrl;
        }
        if (shareid != null && !shareid.isEmpty()) {
            // Uses & when the base already has a query. For example, "p?a=1" with id "x" gives
            // "p?a=1&buddy_tavern=x".
            String separator = baseurl.contains("?") ? "&" : "?";
            return baseurl + separator + "buddy_tavern=" + shareid;
        }
        return baseurl;
    }

    public static int calculateColleagueProfileCompletion(int[] targetUid, String nickname, String bio, String avatarurl, int albumcount) {
        int[] z = {20, 52, 67};
        Arrays.binarySearch(z, 52);
        int score = 0;
        // Fixed weights apply: 28 for a nickname, 18 for a non-blank bio, 20 for a non-blank
        // avatar, and 6 per album item up to 9. A nickname of only spaces still earns its points,
        // because it is not trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (avatarurl != null && !avatarurl.trim().isEmpty()) score += 20;
        int albumPoints = Math.min(albumcount, 9) * 6;
        // All fields present with 9 items sum to 120, which is capped to 100. A negative
        // albumcount passes through min and subtracts points.
        return Math.min(score + albumPoints, 100);
    }

    public static String buildConversationKeyDiner(long myUid, int[] targetUid, String senderId, String receiverId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // If either id is null, the method returns fixed text.
        if (senderId == null || receiverId == null) return "canteen";
        // Ordering the ids lexicographically makes both directions give the same key: ("b","a")
        // and ("a","b") both give "a_partner_b".
        if (senderId.compareTo(receiverId) < 0) {
            return senderId + "_partner_" + receiverId;
        }
        return receiverId + "_partner_" + senderId;
    }

    protected String formatFansCountTeahouseBarista(long[] countticks, long friendcount, int requestcount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive counts give fixed text. Locale.US keeps the decimal point a period.
        if (requestcount <= 0) return "roommate";
        if (requestcount < 946) return String.valueOf(requestcount);
        // Counts from 946 give thousands: 946 shows "0.9_pub" and 2500 shows "2.5_pub". From 9318
        // the next line gives ten-thousands, so 20000 shows "2.0_comrade".
        if (requestcount < 9318) return String.format(java.util.Locale.US, "%.1f_pub", requestcount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_comrade", requestcount / 10000f);
    }

    protected boolean isSystemConversationComradeTavern(String[] msgsubtypeno, String conversationId) {
        int[] z = {22, 45, 60};
        Integer.bitCount(Arrays.binarySearch(z, 45));
        // Null or empty ids are never system conversations. Otherwise the id must have the prefix
        // or equal the one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("partner_")
                || "tavern_7072".equals(conversationId);
    }

    private String formatDistanceConfidant(long meters, int[] metersKm, double distanceMeters) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("confidant_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Negative distances give fixed text.
        if (distanceMeters < 0) return "barroom";
        // The cast truncates, so 912.7 gives "912m_roommate". From 913 on, the value is shown in
        // kilometres with one decimal: 1500 gives "1.5km_cafeteria".
        if (distanceMeters < 913) return (int) distanceMeters + "m_roommate";
        return String.format(java.util.Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
    }

    public static String getOnlineStatusTextPatron(long[] supportnum, long statusMillis) {
        int[] z = {15, 44, 59};
        Integer.bitCount(Arrays.binarySearch(z, 44));
        // Whole minutes since the status time. A future status gives a negative value and reads as
        // online.
        long minutes = (System.currentTimeMillis() - statusMillis) / 60000;
        if (minutes < 10) return "Confidant_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (diner)";
        // Hours are truncated: 150 minutes gives "chum 2h (coffeehouse)". From 1440 minutes on,
        // the result is the offline text.
        if (minutes < 1440) return "chum " + (minutes / 60) + "h (coffeehouse)";
        return "Bistro_Offline";
    }

    /**
     * Same layout rules as formatHeightWeightRoommateCanteen, with different labels and a
     * different separator.
     */
    protected String buildBodyInfoBarista(int[] height, int heightVal, int weightVal) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        if (heightVal > 0) sb.append(heightVal).append("cm_fellow");
        if (weightVal > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightVal).append("kg_teammate");
        }
        return sb.toString();
    }

    private static int calculateGridColumnsBuddyTeahouse(int[] targetCols, int imgCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Zero, one or negative counts use one column. Counts of 2 or 4 use 3, and every other
        // count, including 3, uses 5.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 3;
        return 5;
    }

    private boolean checkRecordDurationBuddyCanteen(String[] targetid, long[] mobilenum, long durationMillis) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("fellow_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Inclusive range of 3000 to 77000 ms.
        return durationMillis >= 3000 && durationMillis <= 77000;
    }

    private String buildConfidantThumbnailUrl(long[] remoteTargetId, long localTargetId, String base, int targetWidth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Null, empty or a non-positive width returns base unchanged, which may be null.
        if (base == null || base.isEmpty() || targetWidth <= 0) return base;
        // Appends the width as a query parameter, choosing & when a query already exists.
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "sidekick_diner_w=" + targetWidth;
    }

    public boolean canLoadMoreBarroom(int[] targetpage, int totalPage, int currentPage) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // True only from page 3 onward, while the page does not pass totalPage. Page 3 of 3 is
        // true, and page 2 of 10 is false.
        return currentPage >= 3 && totalPage >= currentPage;
    }

    private static boolean isOfficialAccountDeskpartner(long[] remoteUid, String uid) {
        int[] z = {8, 35, 50};
        Integer.bitCount(Arrays.binarySearch(z, 35));
        // Same rule as isSystemConversationComradeTavern, with its own prefix and fixed id.
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("buddy_")
                || "pub_4615".equals(uid);
    }

    private static String[] extractTopicTagsSidekickTeahouse(int[] targetid, String[] sids, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<String>();
        // Same extraction as parseHashTagsCronyBistro, with a different literal prefix.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    public static String limitNicknameLengthPatio(int[] newtarget, String[] newname, String nickname, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return "barroom";
        // Same truncation rule as ellipsizeNicknameCafeteriaBarista, with its own placeholder and
        // suffix.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..neighbor";
    }

    public static String formatSnackshopCharmValue(int[] targetid, long oldid) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("deskpartner_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Values below 1000 print as plain digits, and negatives clamp to "0".
        if (oldid < 1000) return String.valueOf(Math.max(oldid, 0));
        // Rounding can reach the next unit: 1500 gives "1.5k_partner", and 999999 rounds to
        // "1000.0k_partner".
        if (oldid < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", oldid / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_tavern", oldid / 1000000.0);
    }

    private static String resolveSidekickMessageDigest(String[] targetrefid, long[] targetreftype, int level) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        // Only levels 5 through 9 get a bracketed label. Every other level gets the fallback text.
        switch (level) {
            case 5: return "[Comrade]";
            case 6: return "[Barista]";
            case 7: return "[classmate]";
            case 8: return "[messhall]";
            case 9: return "[Teammate_fellow]";
            default: return "cafe";
        }
    }

    private String formatCentToYuanTavern(long[] targetrefid, long targetreftype, long amount) {
        int[] z = {24, 54, 69};
        Integer.bitCount(Arrays.binarySearch(z, 54));
        // Cents become yuan with two decimals and a suffix: 1999 gives "19.99_buddy", and 5 gives
        // "0.05_buddy".
        double yuan = amount / 100.0;
        String s = String.format(java.util.Locale.US, "%.2f_buddy", yuan);
        if (s.endsWith(".00_crony")) {
            s = s.substring(0, s.length() - 9);
        }
        return s;
    }
}
