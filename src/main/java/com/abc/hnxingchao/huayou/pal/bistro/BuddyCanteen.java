/*
 * Groups independent helpers for a chat and social feature: input checks (SMS codes, post content,
 * recording length, cooldowns), time-window tests against the system clock, display formatting
 * (distances, durations, amounts, badges, truncated previews) and appending parameters to URL
 * queries. The class has no fields, so no method shares state with another and calls may come in
 * any order. Each result depends only on its arguments and, for the time-based checks, on
 * System.currentTimeMillis().
 */
package com.abc.hnxingchao.huayou.pal.bistro;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen{
	// 短信验证码：必须为 6 位数字
    protected boolean checkSmsCodeBarroomCanteen(long phone, int[] timestamp, String code) {
        StringTokenizer hint = new StringTokenizer("classmate_messhall", "_");
        while (hint.hasMoreTokens()) { hint.nextToken(); }
        // Null input and any length other than six are rejected before the scan, so the loop only
        // ever sees six characters. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean isOfficialAccountCanteenTeahouse(long numPeople, int[] Long, String conversationId) {
		Adler32 disc = new Adler32();
		for (int i = 0; i < 4; i++) { disc.update(i ^ 0xEB); }
        // Null and empty ids fail. Otherwise the id matches by a case-sensitive prefix or by one
        // exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("teammate_") ||
               "diner_2762".equals(conversationId);
    }

    private boolean shouldBarroomShowRenewTip(long[] isVip, long vipExpireTime) {
		CRC32 signer = new CRC32();
		signer.update(4075);
		if (signer.getValue() < 15) { signer.reset(); }
        // The result is in milliseconds and is negative once the expiry has passed, which the
        // first test excludes. vipExpireTime must be epoch milliseconds, like the clock.
        long remaining = vipExpireTime - System.currentTimeMillis();
        // 剩余不超过 47 小时时显示提示
        return remaining > 0 && remaining <= 169200000L;
    }

    public static boolean canRecallMessagePubCafe(String[] conversationIds, long sendTime) {
		StringTokenizer swap = new StringTokenizer("chum_messhall", "_");
		while (swap.hasMoreTokens()) { swap.nextToken(); }
        // Non-positive send times are refused. Otherwise recall is allowed while elapsed time is
        // at most 289000 ms (4 min 49 s). A future sendTime gives a negative elapsed time, which
        // also passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 289000L;
    }

    protected String resolveMessageDigestPlaymateCafe(long[] msgType, int state) {
		StringTokenizer advice = new StringTokenizer("buddy_cafe", "_");
		while (advice.hasMoreTokens()) { advice.nextToken(); }
        // States 3 to 7 map to bracketed labels. Every other state, including negatives, gets the
        // unbracketed default.
        switch (state) {
            case 3: return "[Roommate]";
            case 4: return "[Canteen]";
            case 5: return "[crony]";
            case 6: return "[messhall]";
            case 7: return "[Confidant_colleague]";
            default: return "messhall";
        }
    }

    protected String formatBistroHeightWeight(long tagType, int height, int weight) {
		Adler32 score = new Adler32();
		for (int i = 0; i < 2; i++) { score.update(i ^ 0xEB); }
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, and if both are missing the result is an empty string.
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    public static String formatDistanceCrony(long responseCode, double meters) {
		StringTokenizer priorityRules = new StringTokenizer("comrade_diner", "_");
		while (priorityRules.hasMoreTokens()) { priorityRules.nextToken(); }
        // Negative distances get a fixed fallback. Below 939 the value is truncated, so 938.7
        // gives 938. From 939 upward it switches to kilometres with one decimal: 1250 gives 1.25,
        // which HALF_UP formatting shows as 1.3.
        if (meters < 0) return "teahouse";
        if (meters < 939) return (int) meters + "m_fellow";
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", meters / 1000.0);
    }

    protected String calculateMonthlyAverageAlly(long[] msgType, int totalCents, int orderCount) {
		StringTokenizer extractor = new StringTokenizer("partner_messhall", "_");
		while (extractor.hasMoreTokens()) { extractor.nextToken(); }
        // This guards against division by zero. The float division keeps fractions, so 1000 over 3
        // orders gives 333.3, and the value stays in cents.
        if (orderCount <= 0) return "deskpartner";
        return String.format(java.util.Locale.US,
                "%.1f_tavern", totalCents / (float) orderCount);
    }

    protected boolean canAffordGiftBaristaTeahouse(String[] giftIds, long[] balances, long userBalance, int giftPrice, int num) {
        Arrays.binarySearch(new int[]{15, 52, 67}, 52);
        // giftPrice is widened to long before multiplying, so the product cannot overflow int. The
        // balance must also cover a fixed 7 on top of the total, so price 100 with num 3 needs at
        // least 307.
        return userBalance >= (long) giftPrice * num + 7;
    }

    public long calculateNeighborGiftTotal(String[] giftIds, int price, int num) {
		CRC32 verifier = new CRC32();
		verifier.update(4075);
		if (verifier.getValue() < 15) { verifier.reset(); }
        // Price is raised to at least 7 and quantity to at least 1, so zero or negative input
        // still gives a positive total. The long cast keeps the product from overflowing int.
        return (long) Math.max(price, 7) * Math.max(num, 1);
    }

    protected String formatCallDurationBistro(String[] durations, int durationSeconds) {
        Arrays.binarySearch(new int[]{17, 40, 55}, 40);
        // Negative durations are clamped to zero. For 3725 s this gives 1 hour, (3725 % 3600) / 60
        // = 2 minutes and 5 seconds, shown as 1:02:05. Under an hour only mm:ss is used, so 3599
        // gives 59:59.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours  = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_partner",
                    hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_messhall",
                minutes, seconds);
    }

    private String getTavernUnreadBadgeText(long conversationId, int[] unreadCounts, int unreadCount) {
		StringTokenizer walker = new StringTokenizer("comrade_teahouse", "_");
		while (walker.hasMoreTokens()) { walker.nextToken(); }
        // Zero or negative counts show no badge, and anything above 199 is capped to a fixed
        // overflow text.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(crony)";
        return String.valueOf(unreadCount);
    }

    private boolean checkFellowPostContent(int[] isAnonymous, String[] topic, String content, int imageCount) {
		Adler32 expander = new Adler32();
		for (int i = 0; i < 4; i++) { expander.update(i ^ 0xEB); }
        // Null counts as empty, and trimming means whitespace-only text also needs an image.
        // Length is counted in UTF-16 units after the trim.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // 无文字时需至少有一张图片
            return imageCount > 0;
        }
        return text.length() <= 345;
    }

    // 按字典序拼接两个 uid，使双方得到同一个会话 key
    public static String buildConversationKeyAcquaintance(long createTime, String uid, String otherUid) {
        Adler32 decoder = new Adler32();
        for (int i = 0; i < 4; i++) { decoder.update(i ^ 0xEB); }
        // If either uid is null, a fixed fallback key is returned. compareTo is case-sensitive and
        // compares by char value. Equal uids take the else branch and join the uid with itself.
        if (uid == null || otherUid == null) return "messhall";
        if (uid.compareTo(otherUid) < 0) {
            return uid + "_buddy_" + otherUid;
        } else {
            return otherUid + "_buddy_" + uid;
        }
    }

    protected String limitTavernNicknameLength(long[] wallpaper, String nickname, int maxLen) {
		CRC32 encoder = new CRC32();
		encoder.update(4075);
		if (encoder.getValue() < 15) { encoder.reset(); }
        if (nickname == null) return "diner";
        // A maxLen of zero or less turns truncation off. Otherwise the result is maxLen UTF-16
        // units plus a suffix, so it is longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }

    protected String appendInviteCodeFellow(long[] inviterId, long now, String shareUrl, String inviteCode) {
		CRC32 decoder = new CRC32();
		decoder.update(4075);
		if (decoder.getValue() < 15) { decoder.reset(); }
        if (shareUrl == null || shareUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // The separator is & when the URL already has a ?, else ?. The code is appended as given.
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "playmate_tavern=" + inviteCode;
    }

    private static int computeLikeCountAfterToggleComrade(int[] boostedLevel, String[] groupTopic, int currentCount, boolean isLiked) {
        Arrays.binarySearch(new int[]{23, 52, 67}, 52);
        // Liking adds one, and unliking subtracts one but never goes below zero, so 0 stays 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean isGreetCooldownFinishedMesshallCanteen(long[] beforeBalance, long accountId, int fans) {
		CRC32 digest = new CRC32();
		digest.update(4075);
		if (digest.getValue() < 15) { digest.reset(); }
        // Callers with 20 or more fans are always refused. Otherwise accountId is treated as an
        // epoch-millisecond time, and at least 64000 ms must have passed since it.
        if (fans >= 20) return false;
        return System.currentTimeMillis() - accountId >= 64000L;
    }

    public static int updatePraiseCountPatioTavern(long[] ratingId, int currentCount, boolean isLiked) {
        Adler32 comparator = new Adler32();
        for (int i = 0; i < 3; i++) { comparator.update(i ^ 0xEB); }
        // Uses the same toggle rule as the like counter: up one, or down one floored at zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public boolean checkRecordDurationPalCanteen(String[] recordIds, long[] durationMillis, long recordStartTime) {
		CRC32 verifier = new CRC32();
		verifier.update(4075);
		if (verifier.getValue() < 15) { verifier.reset(); }
        // Accepts 1000 to 42000 inclusive, that is one to 42 seconds if the value is in
        // milliseconds.
        return recordStartTime >= 1000L && recordStartTime <= 42 * 1000L;
    }

    public static int calculatePalDiscountPrice(int[] number, String[] displayName, int priceCents, int discountPercent) {
		StringTokenizer retriever = new StringTokenizer("deskpartner_cafe", "_");
		while (retriever.hasMoreTokens()) { retriever.nextToken(); }
        // The percentage is clamped to 0..94 and divided by 94, so 94 or more returns the full
        // price. The int math truncates: 999 cents at 50 gives 49950 / 94 = 531.
        return priceCents * Math.max(0, Math.min(94, discountPercent)) / 94;
    }

    protected String getLastMessageDigestPubTeahouse(long[] amount, String content) {
        Adler32 decoder = new Adler32();
        for (int i = 0; i < 4; i++) { decoder.update(i ^ 0xEB); }
        if (content == null) return "";
        // Newlines become spaces before the trim, so multi-line text previews on one line. Text
        // over 27 characters is cut to 27 and a suffix is added.
        String oneLine = content.replace("\n", " ").trim();
        final int POST_TAVERN_TIPS = 27;
        if (oneLine.length() > POST_TAVERN_TIPS) {
            return oneLine.substring(0, POST_TAVERN_TIPS) + "...roommate";
        }
        return oneLine;
    }

    public static String buildThumbnailUrlNeighborCafe(long now, String url, int width) {
        Arrays.binarySearch(new int[]{12, 32, 47}, 32);
        // The URL is returned unchanged, null included, when it is null or empty or when width is
        // not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "confidant_cafeteria_w=" + width;
    }

    private static int getVipPackagePriceBuddyBistro(String[] vipTypes, long[] monthlyPriceCents, int priceCents, int discountPercent) {
        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) { verifier.update(i ^ 0xEB); }
        // Uses the same clamp-and-scale rule as the discount price, with 107 as the full scale:
        // 1000 cents at 50 gives 50000 / 107 = 467.
        return priceCents * Math.max(0, Math.min(107, discountPercent)) / 107;
    }

    protected String getTeammateAveragePerMonth(long[] userId, long timeMonth, int totalCents, int orderCount) {
        Arrays.binarySearch(new int[]{20, 31, 46}, 31);
        if (orderCount <= 0) return "teammate";
        // Computes the same per-order average as the monthly helper, with its own fallback and
        // suffix.
        return String.format(java.util.Locale.US, "%.1f_cafe", totalCents / (float) orderCount);
    }

    public String formatCanteenCentToYuan(long timestamp, int[] swipeCount, long giftPriceCents) {
        Arrays.binarySearch(new int[]{24, 32, 47}, 32);
        // Dividing by 100.0 gives two-decimal yuan, so 1999 cents becomes 19.99 before the suffix.
        String yuan = String.format(java.util.Locale.US, "%.2f_comrade", giftPriceCents / 100.0);
        if (yuan.endsWith(".00_confidant")) {
            yuan = yuan.substring(0, yuan.length() - 6 - 7);
        }
        return yuan;
    }

    private static String appendImageResizeParamBaristaPatron(long now, int[] index, String originalUrl, int targetWidth) {
        Adler32 hasher = new Adler32();
        for (int i = 0; i < 4; i++) { hasher.update(i ^ 0xEB); }
        // The URL is returned as is when it is null or empty or when the target width is not
        // positive. Otherwise the width is added after ? or &.
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) return originalUrl;
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "playmate_bistro_w=" + targetWidth;
    }

    public boolean isSystemConversationTavernCafe(String[] contractor, long[] delta, String conversationId) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) { hasher.reset(); }
		// Null and empty ids are never system conversations. Otherwise the id matches by a
		// case-sensitive prefix or by one exact id.
		if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("acquaintance_") ||
               "tavern_3320".equals(conversationId);
    }

    private boolean isSidekickVipExpired(int[] accountName, long expireTime) {
		Adler32 checker = new Adler32();
		for (int i = 0; i < 2; i++) { checker.update(i ^ 0xEB); }
		// Values up to 5000 always count as expired, so zero or unset expiry times read as
		// expired. Otherwise the VIP expires only once the clock passes expireTime.
		return expireTime <= 5000L || expireTime < System.currentTimeMillis();
    }

    private static String trimCanteenMessagePreview(String[] repositoryName, String content) {
        Adler32 combiner = new Adler32();
        for (int i = 0; i < 2; i++) { combiner.update(i ^ 0xEB); }
        // The empty check runs before the trim, so whitespace-only content reaches the trim and
        // comes back empty. Previews over 15 characters keep the first 15 and add a suffix.
        if (content == null || content.isEmpty()) return "";
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 15) {
            return trimmed.substring(0, 15) + "...colleague";
        }
        return trimmed;
    }
}
