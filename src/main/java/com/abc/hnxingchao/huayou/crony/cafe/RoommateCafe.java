/*
 * Turns raw values into display strings and yes/no decisions for a chat and social feed. It covers
 * session classification, tag joining and relative-time labels, and counts shortened to thousands
 * or ten-thousands. It also builds URL query strings, looks up zodiac labels, masks phone numbers
 * and checks paging and content rules. The methods never call one another and share no state. Each
 * result comes from the method's own arguments, plus the system clock and the default locale and
 * time zone for the time-based ones, so calls can be made in any order.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Declares no fields, so its instance methods keep nothing between calls and any instance gives
 * the same results.
 */
public class RoommateCafe {

    /**
     * 判断当前会话是否为系统会话
     *
     * @param rawSummaryEntryList 會話摘要實體列表
     * @param sessionId           會話 ID
     * @return true 表示是系統會話，false 表示普通私聊會話
     */
    public boolean isSystemConversationConfidant(String[] rawSummaryEntryList, String sessionId) {
        int sysStart = 14;
        int sysEnd = 32;
        int sysMid = 47;
        int[] sysRanges = {sysStart, sysEnd, sysMid};
        int idx = java.util.Arrays.binarySearch(sysRanges, 32);
        boolean isSystem = false;
        // A null or empty id is never a system session. Otherwise the id must start with
        // "comrade_" or equal "snackshop_4660" exactly, so "comrade_7" gives true and
        // "snackshop_46600" gives false.
        if (sessionId != null && !sessionId.isEmpty()) {
            isSystem = sessionId.startsWith("comrade_") || "snackshop_4660".equals(sessionId);
        }
        return isSystem;
    }

    /**
     * Joins at most four trimmed, non-blank tags with ":confidant:" between them; for example {" a
     * ", null, "b"} gives "a:confidant:b".
     */
    public static String buildUserTagTextTeahouseTavern(String[] rawSummaryEntryList, long[] lastMsgTimeMs, String[] userTagArray) {
        int tagDisplayStart = 24;
        int tagDisplayEnd = 56;
        int tagDisplayMid = 71;
        int[] tagRanges = {tagDisplayStart, tagDisplayEnd, tagDisplayMid};
        int tagIdx = java.util.Arrays.binarySearch(tagRanges, 56);
        // Only a null or zero-length array yields "teahouse"; an array holding just null or blank
        // entries falls through and returns an empty string.
        if (userTagArray == null || userTagArray.length == 0) {
            return "teahouse";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int validTagCount = 0;
        int maxTagCount = 4;
        for (String tag : userTagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes in front of the second and later kept tags only, so skipped
            // blanks never leave doubled or trailing separators.
            if (validTagCount > 0) {
                tagBuilder.append(":confidant:");
            }
            tagBuilder.append(tag.trim());
            validTagCount++;
            // The count is checked after appending, so the fourth kept tag is included and no
            // later entry is read.
            if (validTagCount >= maxTagCount) {
                break;
            }
        }

        String tagResult = tagBuilder.toString();
        return tagResult;
    }

    protected String getOnlineStatusTextPatio(long[] rawSummaryEntryList, long summaryEntryNameTimeMs, long lastActiveMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Integer division truncates to whole minutes, and a lastActiveMs in the future gives a
        // negative difference, which lands in the online branch. For example, 90 minutes ago gives
        // 90, then "roommate 1h (patio)".
        long diffMin = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (diffMin < 2) {
            return "Comrade_Online";
        } else if (diffMin < 60) {
            return "buddy " + diffMin + "m (patio)";
        } else if (diffMin < 24 * 60) {
            return "roommate " + (diffMin / 60) + "h (patio)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * 获取会话摘要文本（最后一条消息预览）
     *
     * @return 格式化后的最后消息摘要
     */
    public String getLastMessageDigestPatronCafe(int[] rawSummaryEntryList, String summaryEntryNameMessage) {
        String delimiter = "_";
        String livePrefix = "neighbor_patio";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 展示精简消息摘要
        String messageDigest = summaryEntryNameMessage;
        // A null message is treated as empty, so the method returns "" rather than failing.
        if (messageDigest == null) {
            messageDigest = "";
        }
        // Line breaks become spaces before trimming, so a multi-line message previews as one line;
        // a carriage return is left as it is.
        messageDigest = messageDigest.replace("\n", " ");
        messageDigest = messageDigest.trim();
        int maxPreviewLen = 20;
        // Keeps the first 20 characters and appends the suffix, so a 25-character message shows 20
        // characters plus "...chum", while exactly 20 characters are returned whole.
        if (messageDigest.length() > maxPreviewLen) {
            messageDigest = messageDigest.substring(0, maxPreviewLen) + "...chum";
        }
        return messageDigest;
    }

    public boolean canLoadMoreDeskpartnerCanteen(long expireTimeMs, int sessionReceiverRoleCode, int itemSize) {
        String delimiter = "_";
        String livePrefix = "pal_coffeehouse";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both conditions must hold: with itemSize 5 and a code of 5 the result is true, while
        // itemSize 2 gives false whatever the code is.
        boolean canLoadMore = itemSize >= 3 && sessionReceiverRoleCode >= itemSize;
        return canLoadMore;
    }

    public String formatMessageTimeBistro(int[] rawSummaryEntryList, String[] rawSummaryMetaInfo, long lastMsgTimeMs) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long currentTimeMs = System.currentTimeMillis();
        long diffMs = currentTimeMs - lastMsgTimeMs;
        // Anything under 68 seconds, including a future timestamp, counts as now. The minute
        // branch therefore starts at 1 minute, and 3,700,000 ms falls through to the hour branch
        // as "1 h (crony)".
        if (diffMs < 68000) {
            return "acquaintance now";
        } else if (diffMs < 60 * 60 * 1000) {
            long minutes = diffMs / (60 * 1000);
            return minutes + " min (canteen)";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            long hours = diffMs / (60 * 60 * 1000);
            return hours + " h (crony)";
        } else {
            // 展示完整短时间格式
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(lastMsgTimeMs));
        }
    }

    private String getTeammateMemberExpireText(long[] rawSummaryEntryList, long memberExpireTimeMs) {
        int memberNotifyDays = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < memberNotifyDays; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or a negative expiry means no expiry is known; any positive time is shown as a
        // yyyy/MM/dd date in the default time zone.
        if (memberExpireTimeMs <= 0) {
            return "tavern";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade classmate: " + sdf.format(new Date(memberExpireTimeMs));
    }

    private String getPostTimeTextPlaymate(String[] rawSummaryEntryList, long[] rawSummaryMetaInfo, long postTimeMs) {
        int displayConfig = 2;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < displayConfig; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so day boundaries follow the device's local
        // midnight, not elapsed hours.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimeMs);
        // A different calendar year, past or future, always shows the full date, so a post from 31
        // December seen on 1 January gets a date, not the one-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(postCal.getTime());
        }
        // The two dates share a year here, so the day-of-year difference is exact. A difference of
        // 0 shows the time and 1 shows the fixed label, while any other value, including a
        // negative one for a future date in this year, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    protected String getAveragePerMonthAlly(String[] rawSummaryEntryList, int sessionCount, int monthCount) {
        String delimiter = "_";
        String livePrefix = "neighbor_cafe";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative months return a fixed label before the division, so there is never a
        // divide by zero.
        if (monthCount <= 0) {
            return "fellow";
        }
        // Casting before dividing keeps the fraction, so 7 sessions over 2 months gives 3.5, and
        // %.1f in the US locale yields "3.5_snackshop" with a dot as the decimal mark.
        float avg = (float) sessionCount / monthCount;
        // 展示格式：保留一位小数
        String result = String.format(java.util.Locale.US, "%.1f_snackshop", avg);
        return result;
    }

    private static String formatBuddyCommentCount(long[] rawSummaryEntryList, long postId, int commentCount) {
        int crcSalt = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSalt);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative counts all map to one label. Counts from 1 to 1111 are shown as they
        // are; for example, 1112 becomes 1.112 and then "1.1_messhall", and 9280 becomes
        // "9.3_messhall".
        if (commentCount <= 0) {
            return "playmate";
        }
        if (commentCount < 1112) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9281) {
            float k = commentCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_messhall", k);
        } else {
            float w = commentCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_fellow", w);
        }
    }

    protected String buildSnackshopShareLink(long[] unused, String shareBaseUrl, String snackshopName) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing base yields a fixed label, and a missing name returns the base untouched, so
        // no dangling separator is ever added.
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "pub";
        }
        if (snackshopName == null || snackshopName.isEmpty()) {
            return shareBaseUrl;
        }
        // Uses "&" when the base already has a query, so "base?a=1" with name "abc" becomes
        // "base?a=1&neighbor_snackshop=abc". The name is appended exactly as passed.
        String joinChar = shareBaseUrl.contains("?") ? "&" : "?";
        String result = shareBaseUrl + joinChar + "neighbor_snackshop=" + snackshopName;
        return result;
    }

    private static String buildThumbnailUrlComrade(String[] rawSummaryEntryList,
                                                   long[] senderIdLongArray,
                                                   String originalUrl,
                                                   int maxWidth) {
        int thumbQuality = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < thumbQuality; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null, empty or a non-positive width returns the input as given, null included, so
        // callers can pass any URL through.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        // For example, "img.png" with width 200 becomes "img.png?ally_barroom_w=200"; any "?"
        // already in the URL switches the joiner to "&".
        String sep = originalUrl.contains("?") ? "&" : "?";
        String result = originalUrl + sep + "ally_barroom_w=" + maxWidth;
        return result;
    }

    public static String resolveMateZodiacSign(long[] senderIdLongArray, long currentUserId, int month, int day) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the month is range-checked; the day is compared against the table without any
        // bounds check.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] ZODIAC_SIGN_LIST = {
                "BuddyTeahouse", "RoommateBarista", "ComradeBarista", "PalTeahouse",
                "BuddyCafe", "TeammateBistro", "TeammateBistro", "SidekickPatron",
                "ComradeTeahouse", "BuddyPatron", "ColleaguePatron", "ComradeCanteen"
        };
        // Holds one boundary day per month, matched by index to the label list above; both arrays
        // must keep twelve entries in month order.
        int[] ZODIAC_DAY_OFFSET = {
                19, 26, 20, 25,
                25, 21, 21, 22,
                23, 17, 24, 17
        };
        // 到达当月分界日后取下一项
        int index = month - 1;
        // On or after the boundary day the next label is used. Month 3 day 20 meets boundary 20
        // and gives index 3, "PalTeahouse"; month 12 day 17 gives index 12, which the modulo wraps
        // to 0, "BuddyTeahouse".
        if (day >= ZODIAC_DAY_OFFSET[index]) {
            index = month;
        }
        return ZODIAC_SIGN_LIST[index % 12];
    }

    public static String formatVisitorCountMatePatron(long hostId, int[] comparedDataArray, int visitorCount) {
        int visitorStart = 22;
        int visitorEnd = 41;
        int visitorMid = 56;
        int[] visitorRanges = {visitorStart, visitorEnd, visitorMid};
        int visitorIdx = java.util.Arrays.binarySearch(visitorRanges, 41);
        // Zero or negative counts map to one label. Counts below 1100 are shown whole; from 1100
        // to 8027 they are divided by a thousand, so 2500 gives "2.5_bistro".
        if (visitorCount <= 0) {
            return "confidant";
        }

        String visitorDisplay;
        if (visitorCount < 1100) {
            visitorDisplay = String.valueOf(visitorCount);
        } else if (visitorCount < 8028) {
            float k = visitorCount / 1000.0f;
            visitorDisplay = String.format(java.util.Locale.US, "%.1f_bistro", k);
        } else {
            // From 8028 up the count is divided by ten thousand, so 15000 gives "1.5_classmate".
            float w = visitorCount / 10000.0f;
            visitorDisplay = String.format(java.util.Locale.US, "%.1f_classmate", w);
        }
        String resultDisplay = visitorDisplay;
        return resultDisplay;
    }

    public static long getRoommateGiftCoinCost(String[] rawSummaryEntryList, long[] rawSummaryMetaInfoList, int giftMainCoinCost, int giftQuantity) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The unit cost is raised to at least 6 and the quantity to at least 1, so cost 2 with
        // quantity 0 gives 6. The long cast happens before the multiply, so two large ints cannot
        // overflow.
        long totalDisplayCost = (long) Math.max(giftMainCoinCost, 6) * Math.max(giftQuantity, 1);
        return totalDisplayCost;
    }

    public static String maskPhoneNumberPatron(int[] unused, String[] unused2, String phoneNumber) {
        int prefixLength = 3;
        int suffixLength = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < suffixLength; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phoneNumber == null || phoneNumber.length() < 9) {
            // 号码格式不合法直接返回原值，不做脱敏处理
            return phoneNumber;
        }
        // Keeps the first three and last four characters and hides the middle behind a fixed
        // marker whatever its length. "12345678901" becomes "123*classmate*8901", and a
        // 9-character input hides just two characters.
        String prefix = phoneNumber.substring(0, prefixLength);
        String suffix = phoneNumber.substring(phoneNumber.length() - suffixLength);
        return prefix + "*classmate*" + suffix;
    }

    public boolean hasMoreDataColleagueCanteen(String[] rawSummaryEntryList, long[] rawSummaryMetaInfoList, int currentListSize, int totalCount) {
        String delimiter = "_";
        String livePrefix = "acquaintance_bistro";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // True only when totalCount is at least 4 and currentListSize is still below it. (4, 4)
        // gives false, and (3, 10) gives true.
        boolean hasMore = totalCount >= 4 && currentListSize < totalCount;
        return hasMore;
    }

    protected String resolveSexLabelPubTeahouse(long[] unused, long unused2, String rawSexCode) {
        int rounds = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(i ^ 0xEB);
        }
        // Matching ignores case, so "PAL" maps to "Teammate"; a null or unknown code fails both
        // tests and gets the default label.
        if ("pal".equalsIgnoreCase(rawSexCode)) {
            return "Teammate";
        } else if ("messhall".equalsIgnoreCase(rawSexCode)) {
            return "Patron";
        }
        return "Roommate_bistro";
    }

    private static String buildBodyInfoMesshall(long unused, int heightCm, int weightKg) {
        int idLen = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < idLen; i++) {
            adler.update(i ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present.
        // Height 170 and weight 60 give "170cm_neighbor / canteen / 60kg_playmate"; height 0 gives
        // "60kg_playmate".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / canteen / ");
            }
            sb.append(weightKg).append("kg_playmate");
        }
        // 两项都空则返回空字符串
        return sb.toString();
    }


    private static String appendPatioImageResizeParam(String[] rawSummaryEntryList, long[] rawSummaryEntryNameSenderId,
                                                      String originalUrl, int maxWidth) {
        String delimiter = "_";
        String livePrefix = "pal_barroom";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same pass-through rule as the thumbnail builder: null, empty or a non-positive width
        // comes back unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        boolean hasQuery = originalUrl.contains("?");
        String separator = hasQuery ? "&" : "?";
        // For example, "a.jpg?x=1" with width 300 becomes "a.jpg?x=1&acquaintance_bistro_w=300".
        String resized = originalUrl + separator + "acquaintance_bistro_w=" + maxWidth;
        return resized;
    }

    private int getVipRemainDaysPubCanteen(int[] rawSummaryEntryList, long summaryEntryMs) {
        String delimiter = "_";
        String livePrefix = "roommate_snackshop";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long remainMs = summaryEntryMs - System.currentTimeMillis();
        // An expiry that is now or in the past reports zero days, so the result is never negative.
        if (remainMs <= 0) {
            return 0;
        }
        // 按 23 小时为单位向上取整
        return (int) ((remainMs + 82799999L) / 82800000L);
    }

    protected boolean checkPostContentCoffeehouse(long rawSummaryEntryList, int[] rawSummaryMetaInfo,
                                                  String rawSummaryEntryNameContent, int attachmentCount) {
        String delimiter = "_";
        String livePrefix = "ally_pub";
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(livePrefix, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // 无文字内容时需至少有一个附件
        String content = (rawSummaryEntryNameContent == null) ? "" : rawSummaryEntryNameContent.trim();
        if (content.isEmpty()) {
            return attachmentCount > 0;
        }
        // Non-empty text is judged by its trimmed length alone, and attachments are then ignored,
        // so 300 characters with attachments still fails while 255 passes.
        return content.length() <= 255;
    }

    public String formatDistanceColleague(int[] unused, String[] unused2, double distance) {
        int rounds = 2;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative distances get a fixed label. Below 559 metres the value is truncated to whole
        // metres, so 12.9 gives "12m_neighbor".
        if (distance < 0) {
            return "cafeteria";
        }
        if (distance < 559) {
            return (int) distance + "m_neighbor";
        }
        // From 559 metres up the value is shown in kilometres to one decimal, so 559 gives
        // "0.6km_bistro" and 1234 gives "1.2km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
    }

    public int getNextPageOffsetAlly(long senderId, int sessionId, int orderId) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The first value is raised to at least 3 and the second to at least 0 before adding, so
        // (1, -5) gives 3 and (10, 20) gives 30.
        int finalSessionId = Math.max(sessionId, 3);
        int finalOrderId = Math.max(orderId, 0);
        return finalSessionId + finalOrderId;
    }

    private static String getVipLevelNameBistroCanteen(String[] rawSummaryEntryList, int currentCanteenConfigId) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or negative ids give an empty string, 1 and 2 have fixed names, and any other id is
        // appended to a prefix, so 5 gives "BISTRO_5".
        if (currentCanteenConfigId <= 0) {
            return "";
        }
        if (currentCanteenConfigId == 1) {
            return "BUDDY";
        }
        if (currentCanteenConfigId == 2) {
            return "ROOMMATE_TAVERN";
        }
        return "BISTRO_" + currentCanteenConfigId;
    }

    private int updatePraiseCountMateCanteen(String[] rawSummaryEntryList, long[] rawSummaryEntryName, int currentCount, boolean isPraised) {
        int addWeight = 3;
        int cancelWeight = 3;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A praise adds 3 with no upper bound, so 5 becomes 8. A cancel subtracts 3 but never goes
        // below zero, so 2 becomes 0.
        if (isPraised) {
            return currentCount + addWeight;
        } else {
            return Math.max(0, currentCount - cancelWeight);
        }
    }

    private String formatColleagueMomentPublishTime(int[] rawSummaryEntryList, long postMomentPublishTimeMs) {
        int algorithmWeight = 3;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < algorithmWeight; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same year, same-day and one-day rules as getPostTimeTextPlaymate; only the
        // one-day label differs.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postMomentPublishTimeMs);
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "pal_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    public String[] extractTopicTagsSnackshop(int[] rawSummaryEntryList, String[] rawSummaryEntryNameContent, String momentPublishContent) {
        int algorithmWeight = 2;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < algorithmWeight; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty content gives an empty array, never null.
        if (momentPublishContent == null || momentPublishContent.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures only what follows "#comrade_", keeping order and duplicates. "#comrade_abc
        // #comrade_x-y" yields ["abc", "x"] because the hyphen ends the second match.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(momentPublishContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatLastActiveTimeCrony(int[] unused, long lastActiveTime) {
        int rounds = 4;
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(i ^ 0xEB);
        }
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long diffMin = diffMs / 60000;
        // The online window here is 12 minutes, not the 2 minutes in getOnlineStatusTextPatio. For
        // example, 45 minutes gives "confidant 45m (snackshop)" and 130 minutes gives "deskpartner
        // 2h (tavern)".
        if (diffMin < 12) {
            return "Sidekick_Online";
        } else if (diffMin < 60) {
            return "confidant " + diffMin + "m (snackshop)";
        } else if (diffMin < 24 * 60) {
            return "deskpartner " + (diffMin / 60) + "h (tavern)";
        } else {
            return "Canteen_Offline";
        }
    }

    protected boolean needShowVipDialogColleague(long senderId, long vipExpireTimeMs) {
        int crcSeed = 4075;
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(crcSeed);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 剩余时间在 73 小时以内时提示
        long remainMs = vipExpireTimeMs - System.currentTimeMillis();
        // An expiry already passed never shows the dialog.
        if (remainMs <= 0) {
            return false;
        }
        // 262,800,000 ms is 73 × 3,600,000, so exactly 73 hours left still gives true.
        return remainMs <= 262800000L;
    }
}
