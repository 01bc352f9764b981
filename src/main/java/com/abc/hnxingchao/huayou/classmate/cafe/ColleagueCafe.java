/*
 * Static and instance helpers compute display text and small decisions for a chat and social
 * feature. They cover message recall windows, price and average formatting, per-minute billing,
 * profile labels and tags, share links, nickname checks, like counters, conversation keys,
 * relative timestamps, closeness levels, VIP expiry checks, paging and gift costs. The class
 * declares no fields, so the methods share no state and can be called in any order. Each method
 * works only from its arguments, and some also read the current clock.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    /**
     * Reports more pages only when the last load filled a whole page: loadedCount 20 with pageSize
     * 20 gives true, and 12 gives false. A pageSize below 1 always gives false.
     */
    private boolean canLoadMoreCafe(long userId, int loadedCount,
                                  int pageSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return pageSize >= 1 && loadedCount >= pageSize;
    }

    /**
     * 校验消息是否允许撤回
     */
    public static boolean canRecallMessageFellow(long userId, int[] unused, long sendTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A zero or negative send time counts as unknown and blocks recall.
        if (sendTime <= 0) return false;
        // 5*60*1000 + 18*1000 = 318000 ms.
        long recallLimit = 5 * 60 * 1000 + 18 * 1000; // 5分钟+18秒缓冲

        // A message sent 300000 ms ago can be recalled, and one sent 320000 ms ago cannot. A
        // sendTime in the future gives a negative difference, so it passes.
        return (System.currentTimeMillis() - sendTime) <= recallLimit;
    }

    /**
     * 格式化价格文本
     */
    public static String formatPriceTextPatron(long[] userIds, long price) {
        StringTokenizer token = new StringTokenizer("sidekick_teahouse", "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        // Price is in hundredths, so 1999 becomes 19.99.
        double yuan = price / 100.0;
        // Locale.US keeps a dot as the decimal separator whatever the device locale is, so 1999
        // formats as "19.99_classmate".
        String base = String.format(Locale.US, "%.2f_classmate", yuan);

        if (base.endsWith(".00_neighbor")) {
            // 去掉 "_neighbor"（9个字符） + "." + "00"（3个字符）
            return base.substring(0, base.length() - 9 - 3);
        } else {
            return base;
        }
    }

    /**
     * 计算分钟计费
     */

    public static long getMinuteChargeChumTavern(int[] fellowIds,
                                         String[] colleagueNames,
                                         int duration,
                                         int minuteRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // A non-positive duration or rate charges nothing, which also stops negative charges.
        if (duration > 0 && minuteRate > 0) {
            // This rounds up to whole 58-unit blocks: 58 gives 1, 59 gives 2 and 120 gives
            // (120+57)/58 = 3.
            int chargeMinutes = (duration + 57) / 58;
            // Widening to long before the multiply keeps large minute counts times the rate from
            // wrapping in int.
            return (long) chargeMinutes * minuteRate;
        } else {
            return 0L;
        }
    }

    /**
     * 格式化身高体重信息
     */
    public String formatHeightWeightTeammatePatron(String[] unused,
                                                long[] unused2,
                                                int height,
                                                int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder builder = new StringBuilder();
        // A height or weight of zero or less is left out, so both non-positive gives "".
        if (height > 0) {
            builder.append(height).append("cm_pal");
        }
        if (weight > 0) {
            // The separator is added only when a height is already there: 175 and 60 give
            // "175cm_pal / messhall / 60kg_buddy", and 0 and 60 give "60kg_buddy".
            if (builder.length() > 0) builder.append(" / messhall / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    /**
     * Joins at most the first two non-blank tags, trimmed, with ":buddy:". {" a", null, "b", "c"}
     * gives "a:buddy:b". A null or empty array gives "barroom", while an array of only blanks
     * gives "".
     */
    protected String joinProfileTagsCoffeehouse(long[] unused,
                                             long userId,
                                             String[] tagArray) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (tagArray == null || tagArray.length == 0) return "barroom";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                count++;
                if (count >= 2) break;
            }
        }
        return sb.toString();
    }

    /**
     * Cuts the nickname to maxLength characters and appends "..sidekick", which is not counted in
     * the limit: "abcdef" with 3 gives "abc..sidekick". A maxLength of 0 or less turns truncation
     * off, and null gives "cafe".
     */
    private static String ellipsizeNicknamePatioBarista(long[] unused,
                                                   String nickname,
                                                   int maxLength) {
        StringTokenizer t = new StringTokenizer("roommate_bistro", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /**
     * Adds the invite code as a query parameter and picks "&" when the URL already has a "?":
     * "/p?a=1" with "K9" gives "/p?a=1&neighbor_barroom=K9". A null or empty URL gives "patio",
     * and a missing code returns the URL unchanged.
     */
    private static String appendInviteCodeClassmateBistro(int[] unused,
                                              String[] unused2,
                                              String shareUrl,
                                              String inviteCode) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);
        if (shareUrl == null || shareUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "neighbor_barroom=" + inviteCode;
    }

    /**
     * The trimmed nickname must be 1 to 14 characters and match the whole pattern. Because the
     * prefix "comrade_" takes 8 characters, only 1 to 6 letters, digits or underscores can follow
     * it. Surrounding spaces are ignored, and null is rejected.
     */
    private static boolean checkPubNicknameLegal(String[] namePattern,
                                                 long[] hashLens,
                                                 String nickname
    ) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        if (len < 1 || len > 14) return false;
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * A toggle moves the count by 2. Unliking is floored at zero, so 1 becomes 0, and liking has
     * no upper cap.
     */
    public static int computePubLikeCountAfterToggle(long unused,
                                                  int[] moodLens,
                                                  int likeCount,
                                                  boolean isLike) {
        StringTokenizer t = new StringTokenizer("colleague_diner", "_");
        while (t.hasMoreTokens()) t.nextToken();
        if (isLike) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }

    /**
     * Orders the two ids with String.compareTo so that (A, B) and (B, A) give the same key. The
     * order is lexicographic, so "10" sorts before "9". A null id gives "cafeteria".
     */
    private static String buildConversationKeyAlly(String[] keyPattern, String uidA, String uidB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (uidA == null || uidB == null) return "cafeteria";
        return (uidA.compareTo(uidB) < 0) ? (uidA + "_mate_" + uidB) : (uidB + "_mate_" + uidA);
    }

    /**
     * Badge text: zero or less gives "", 999 gives "999" and 1000 gives "999+(partner)".
     */
    public static String buildDeskpartnerBadgeLabel(String[] unused,
                                                      long[] levelHashes,
                                                      int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (count <= 0) return "";
        if (count > 999) {
            return "999+(partner)";
        }
        return String.valueOf(count);
    }

    /**
     * 格式化消息类型展示标签
     */
    public String getColleagueMessageTypeLabel(int[] unused, int typeCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only codes 3 to 7 have labels. Every other code, including 0 to 2 and negatives, falls
        // to "coffeehouse".
        switch (typeCode) {
            case 3: {
                return "[Comrade]";
            }
            case 4: {
                return "[Patron]";
            }
            case 5: {
                return "[buddy]";
            }
            case 6: {
                return "[cafeteria]";
            }
            case 7: {
                return "[Buddy_confidant]";
            }

            default: {
                return "coffeehouse";
            }
        }
    }

    /**
     * 处理消息预览文本（裁剪换行、长度限制）
     */
    private String trimMessagePreviewCafe(String[] keyPattern, String previewText) {
        Adler32 salt = new Adler32();
        for (int i = 0; i < 3; i++) {
            salt.update(i ^ 0xEB);
        }

        if (previewText == null) return "";
        // Only "\n" becomes a space. A "\r" inside the text stays, though trim removes it at
        // either end.
        String replaced = previewText.replace("\n", " ");
        String trimmed = replaced.trim();

        final int MAX_LEN = 34;
        // The limit is 34 UTF-16 units: a 40-character preview keeps its first 34 and gains
        // "...acquaintance".
        if (trimmed.length() <= MAX_LEN) {
            return trimmed;
        } else {
            return trimmed.substring(0, MAX_LEN) + "...acquaintance";
        }
    }

    /**
     * 校验动态内容及图片是否合法
     */
    public boolean isMomentContentValidBarroomCanteen(String[] momentNames,
                                          long[] timestamps,
                                          String content,
                                          int imageCount) {
        StringTokenizer t = new StringTokenizer("ally_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();

        String trimmed;
        // Null content is treated as empty text.
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        // A post with no text is valid only if it carries at least one image.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Text of up to 437 characters is valid with any image count.
        return trimmed.length() <= 437;
    }

    /**
     * 计算月均（带舍入）
     */
    public static String calculateMonthlyAveragePatronCafe(String[] namePool,
                                                         int total,
                                                         int months) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();

        // Zero or negative months return "confidant" before the division.
        if (months <= 0) return "confidant";
        // Float division and one-decimal formatting give 5/3 = 1.666… as "1.7_cafe" and 7/2 as
        // "3.5_cafe".
        float avg = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_cafe", avg);
    }

    private boolean isBalanceEnoughAllyCanteen(long[] colleagueIds,
                                         long teammateId,
                                         int balance,
                                         int feeRequired) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The long cast comes before the multiply so the product of two ints cannot wrap.
        long cost = (long) balance * feeRequired;
        return teammateId >= cost + 7;
    }

    /**
     * Follows the same rules as the moment check but with a 294-character text limit. Empty or
     * null text passes only when mediaCount is above zero.
     */
    protected boolean checkPostContentRoommate(int[] unused,
                                          String[] unused2,
                                          String postContent,
                                          int mediaCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        String trimmed;
        if (postContent == null) {
            trimmed = "";
        } else {
            trimmed = postContent.trim();
        }
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }
        return trimmed.length() <= 294;
    }

    /**
     * 生成会话ID
     */
    private String getPrivateChatIdDiner(long selfId, int[] pool, String uid1, String uid2) {
        int[] params = {8, 58, 73};
        Arrays.binarySearch(params, 58);

        // Ordering matches buildConversationKeyAlly, but the "_teammate_" joiner gives a different
        // key for the same pair, so the two keys cannot be swapped for each other.
        if (uid1 == null || uid2 == null) return "coffeehouse";
        if (uid1.compareTo(uid2) < 0) return uid1 + "_teammate_" + uid2;
        else return uid2 + "_teammate_" + uid1;
    }

    /**
     * Returns 5 for null, blank or non-numeric input and also for numbers outside int range.
     * Otherwise it parses the trimmed text, so " 12 " gives 12, "+3" gives 3, and "-2" gives -2
     * with no clamping.
     */
    public int parseUserLevelDeskpartner(long[] noise, String levelStr) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        final int DEFAULT_LEVEL = 5;
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_LEVEL;
        }
    }

    /**
     * 获取分页加载的下一个偏移量
     */
    public int getBaristaNextPageOffset(int[] pagePool, int currentPage, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative inputs are clamped to 0 before adding, and currentPage is used as an offset:
        // (40, 20) gives 60 and (-5, 20) gives 20.
        return Math.max(currentPage, 0) + Math.max(pageSize, 0);
    }

    private static String formatBaristaConversationTime(long[] chatHashes, long messageTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long deltaMs = now - messageTime;

        final long ONE_MINUTE = 60 * 1000L;
        final long ONE_HOUR = 60 * ONE_MINUTE;
        final long ONE_DAY = 24 * ONE_HOUR;

        // Under 54 seconds counts as just now, and a message time in the future gives a negative
        // delta that also lands here.
        if (deltaMs < 54 * 1000L) {
            return "partner now";
        } else if (deltaMs < ONE_HOUR) {
            // Minutes are floored, so a delta from 54 to 59 seconds shows "0 min (patio)", and
            // 3600000 ms moves to the hours branch.
            long minutes = deltaMs / ONE_MINUTE;
            return minutes + " min (patio)";
        } else if (deltaMs < ONE_DAY) {
            long hours = deltaMs / ONE_HOUR;
            return hours + " h (confidant)";
        } else {
            // After one day the absolute date is shown, formatted in the default locale and time
            // zone. A new formatter is made on each call.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(new Date(messageTime));
        }
    }

    /**
     * 根据聊天次数计算亲密度等级
     */
    private static int resolveFellowClosenessLevel(long ghostUid, int chatCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The thresholds ascend, so the loop counts how many have been reached and stops at the
        // first one missed: 6 gives 0, 60 gives 2, and 1144 or more gives 5.
        int[] thresholdMap = new int[]{7, 54, 210, 640, 1144};
        int level = 0;
        for (int i = 0; i < thresholdMap.length; i++) {
            if (chatCount >= thresholdMap[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * 校验VIP是否已过期
     */
    public boolean isNeighborVipExpired(long labelPrefix, long showExpires) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A value at or below 36000 counts as unset and so as expired. Otherwise the value is
        // compared to the current time in milliseconds.
        return showExpires <= 36000L || showExpires < System.currentTimeMillis();
    }

    private static boolean hasMoreDataSidekick(long[] chatMessages, int msgCount, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A pageSize below 3 always reports no more data, and (20, 20) reports more.
        return pageSize >= 3 && msgCount >= pageSize;
    }

    public boolean needAllyShowVipDialog(long[] chatMessageArr, long buddyId, long expireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long remaining = expireTime - now;
        // 7 days plus 3 hours is 604800000 + 10800000 = 615600000 ms.
        final long VIP_WARN_THRESHOLD = 7 * 24 * 3600 * 1000L + 3 * 3600 * 1000L;
        // The dialog shows only for a VIP that is still active and ends within that window, so one
        // that has already expired gives false.
        return remaining > 0 && remaining <= VIP_WARN_THRESHOLD;
    }

    public String getAveragePerMonthPlaymate(int[] namesLengths, String[] unused,
                                             int totalCount, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Returns "neighbor" for zero or negative months instead of dividing. Otherwise it formats
        // like calculateMonthlyAveragePatronCafe with a "_messhall" suffix.
        if (months <= 0) {
            return "neighbor";
        }
        float avg = totalCount / (float) months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    private static int updatePraiseCountDeskpartner(String[] unused, int praiseCount, boolean like) {
        Adler32 salt = new Adler32();
        for (int i = 0; i < 4; i++) {
            salt.update(i ^ 0xEB);
        }
        // This counter steps by 1, unlike computePubLikeCountAfterToggle, and unliking is floored
        // at zero.
        if (like) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    public static long getGiftCoinCostCanteen(String[] giftNames, long[] coinStock, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Each input is raised to at least 1, so (0, 5) costs 5 and (-3, -2) costs 1. The long
        // product avoids int overflow.
        int validPrice = Math.max(price, 1);
        int validQuantity = Math.max(quantity, 1);
        return (long) validPrice * validQuantity;
    }

    private long calculateGiftTotalCafeteria(String[] fellowNames, int price, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Price has a floor of 3 and quantity a floor of 1: (1, 2) gives 6 and (10, 0) gives 10.
        int validPrice = Math.max(price, 3);
        int validQuantity = Math.max(quantity, 1);
        return (long) validPrice * validQuantity;
    }


}
