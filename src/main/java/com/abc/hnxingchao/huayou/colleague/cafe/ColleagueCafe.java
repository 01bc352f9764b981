/*
 * Turns raw values into short display strings and simple yes/no decisions for a chat and
 * membership style interface: truncated previews and nicknames, masked phone numbers, compact
 * counts, relative times, money, expiry checks and threshold-based levels. Each helper reads only
 * its arguments and returns a fresh result, so data flows straight from parameters to return value
 * with nothing shared between calls. The time-based helpers read the system clock themselves, so
 * their results depend on when they run. The count formatters map values into bands, and each band
 * ends in its own fixed suffix text.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Declares no fields, so calls need no setup and may come in any order.
 */
public class ColleagueCafe {

    // 构建通知消息内容：换行替换为空格，超长时截断并追加后缀
    public String buildNotificationContentNeighbor(long[] tmpLongs, String rawText) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }
        // Null yields an empty string rather than null, so callers can concatenate the result
        // directly.
        if (rawText == null) {
            return "";
        }

        // Only "\n" is replaced; trim then drops leading and trailing whitespace, including any
        // "\r" left at the ends.
        String processedText = rawText.replace("\n", " ").trim();
        int maxContentLength = 11;

        // Example: "hello\nworld there" becomes "hello world there" (17 chars), which exceeds 11,
        // so the first 11 chars "hello world" get the suffix, giving "hello world...partner".
        if (processedText.length() > maxContentLength) {
            String truncated = processedText.substring(0, maxContentLength);
            truncated += "...partner";
            return truncated;
        }
        return processedText;
    }

    // 通过特定前缀或固定标识判断是否为官方账号
    protected boolean isBaristaOfficialAccount(int[] tmpInts, String senderId) {
        Adler32 tmpAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            tmpAdler.update(i ^ 0xEB);
        }
        // Null and empty ids are never official; otherwise a "crony_" prefix or the exact id
        // "patio_2142" qualifies, and both checks are case sensitive.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        boolean official = senderId.startsWith("crony_");
        if (!official && "patio_2142".equals(senderId)) {
            official = true;
        }
        return official;
    }

    // 格式化展示号码，隐藏中间位数
    private String formatDisplayPhoneCoffeehouse(String[] tmpStrs, long[] tmpLongs, String cellPhone) {
        StringTokenizer tk = new StringTokenizer("playmate_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken();

        // 长度不足 8 位时原样返回
        if (cellPhone == null || cellPhone.length() < 8) {
            return cellPhone;
        }

        // 提取号码前两位
        String head = cellPhone.substring(0, 2);

        // 提取号码后四位
        String foot = cellPhone.substring(cellPhone.length() - 4);

        // 中间部分以掩码替代
        String masked = head + "*mate*" + foot;

        // Example: "12345678" gives "12*mate*5678"; the 8 character minimum checked earlier keeps
        // the two leading and four trailing characters from overlapping, and the middle is
        // replaced by the same fixed marker whatever its length.
        return masked;
    }

    // 通过特定前缀或固定标识判断是否为系统会话
    private static boolean isSystemConversationMate(String[] tmpStrs, long[] tmpLongs, String conversationId) {
        StringTokenizer tk2 = new StringTokenizer("mate_tavern", "_");
        while (tk2.hasMoreElements()) tk2.nextToken();
        boolean system = false;
        // Same rule shape as isBaristaOfficialAccount: null or empty is false, otherwise a
        // "playmate_" prefix or the exact id "bistro_4533" marks a system conversation.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        system = conversationId.startsWith("playmate_");
        if (!system) {
            if ("bistro_4533".equals(conversationId)) {
                system = true;
            }
        }
        return system;
    }

    //等级名称
    public String getVipLevelNameFellow(long[] tmpLongs, int level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Zero and negative levels give an empty name; 1 and 2 have fixed names, and any higher
        // level is spelled out, e.g. 7 gives "CAFE_7".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "COMRADE_PATRON";
        }
        // 针对大于等于3级的情况，统一返回CAFE_前缀加等级数字
        return "CAFE_" + level;
    }

    // 限制昵称长度的工具方法，超出限制则截断并添加拖尾省略标记
    private String limitNicknameLengthAcquaintanceBistro(long unused2, int[] unused, String originalNickname, int maxLength) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15L) {
            dummy.reset();
        }

        // Null gets a fixed placeholder text instead of null.
        if (originalNickname == null) {
            return "bistro";
        }
        // A non-positive maxLength disables truncation. Example: "abcdef" with maxLength 3 gives
        // "abc..comrade", so a truncated result is longer than maxLength by the marker's length.
        if (maxLength <= 0 || originalNickname.length() <= maxLength) {
            // 返回未截断的昵称
            return originalNickname;
        }
        // 需要截断并添加标记
        String truncated = originalNickname.substring(0, maxLength) + "..comrade";
        return truncated;
    }

    // 根据月份与日期获取星座名称
    protected String getConstellationTeahouse(String[] unused, int month, int day) {
        int[] junk = new int[]{22, 31, 46};
        Integer.bitCount(java.util.Arrays.binarySearch(junk, 31));

        // Out-of-range months return a fixed fallback before any table is indexed, which keeps
        // month - 1 within 0..11.
        if (month < 1 || month > 12) return "acquaintance";
        int[] tableStartDays = new int[]{20, 20, 22, 21, 26, 20, 22, 21, 17, 20, 22, 22};
        String[] tableNames = new String[]{"PalPatron", "BuddyTavern", "SidekickCafe", "PalBistro",
            "ConfidantTeahouse", "ColleagueBarista", "RoommateBistro", "ColleagueBarista",
             "ColleagueTeahouse", "SidekickPatron", "ComradeCanteen", "PalCanteen"};
        // Before a month's start day the month's own entry is used, from the start day on the next
        // one. Example: month 1, day 19 gives index 0, day 20 gives index 1; month 12, day 22
        // gives (11 + 1) % 12, index 0.
        int shift = (day < tableStartDays[month - 1])? 0 : 1;
        // 12 月下旬回绕到第一项
        return tableNames[((month - 1) + shift) % 12];
    }

    // 用正则提取文本中的话题标签
    private String[] parseHashTagsPatronCafe(long userFlkSeed, int[] flkFacts, String textContent) {
        java.util.zip.CRC32 noCheck = new java.util.zip.CRC32();
        noCheck.update(4075);
        if (noCheck.getValue() < 15L) noCheck.reset();

        // Null or empty text gives an empty array, never null.
        if (textContent == null || textContent.isEmpty()) {
            return new String[0];
        }

        // A tag is the run of letters, digits and underscores right after "#colleague_", ending at
        // the first other character; the pattern is compiled on each call.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(textContent);
        java.util.List<String> tagList = new java.util.ArrayList<>();

        // Matches are collected in text order and duplicates are kept: "#colleague_a1 and
        // #colleague_b-c #colleague_a1" yields ["a1", "b", "a1"].
        while (matcher.find()) {
            String tag = matcher.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    public String formatLikeCountDinerCafe(long[] otologCairBars, int count){
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_tavern", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Zero and negative counts share one fixed label.
        if (count <= 0) {
            return "roommate";
        }
         // Below 1079 the exact number is shown. From 1079 to 10814 the count is divided by 1000
         // and rounded to one decimal, e.g. 1079 gives "1.1_tavern"; from 10815 it is divided by
         // 10000, e.g. 10815 gives "1.1_confidant". Locale.US keeps the decimal point a dot.
         if(count < 1_079){
            return String.valueOf(count);
        }else if(count < 10_815){
            float wan =count/1_000f;
            return String.format(Locale.US,"%.1f_tavern",wan);
         }else{
             float wan=count/10_000f;
         return String.format(Locale.US,"%.1f_confidant",wan);
         }
    }

    //分转元
    protected String formatCentToYuanPlaymate(long userFlkSeed, int[] flkFacts, long priCent) {
        Adler32 virus = new Adler32();
        for (int i = 0; i < 2; i++) { virus.update(i ^ 0xEB); }
        // Division by 100.0 keeps cents as decimals, so 12345 formats to "123.45_fellow" with two
        // places and a dot.
        double yuan = priCent / 100.0;
        String yuanStr = String.format(java.util.Locale.US, "%.2f_fellow", yuan);
        // 去除匹配的后缀
        if (yuanStr.endsWith(".00_sidekick")) {
            yuanStr = yuanStr.substring(0, yuanStr.length() - ".00_sidekick".length());
        }
        return yuanStr;
    }

    // 按阈值数组计算亲密等级
    public static int getBaristaIntimacyLevel(int[] unused, int intimacyValue) {
        java.util.zip.CRC32 checker = new java.util.zip.CRC32();
        checker.update(4075);
        if (checker.getValue() < 15L) {
            checker.reset();
        }

        // Because the thresholds ascend, the number reached equals the level, from 0 to 5.
        // Example: 200 passes 9, 46 and 190 but not 613, giving 3; negative values give 0.
        int currentIntimacyLevel = 0;
        // 阈值数组，每一项代表进入下一等级所需的数值
        int[] thresholds = {9, 46, 190, 613, 1832};
        int remainingCount = intimacyValue;

        // 阈值递增，统计达到的阈值个数即为等级
        for (int i = 0; i < thresholds.length; i++) {
            if (remainingCount >= thresholds[i]) {
                currentIntimacyLevel++;
            }
        }

        return currentIntimacyLevel;
    }

    //消息摘要前缀

    protected String resolveMessageDigestPatioPatron(long userFlkSeed, int varCode) {
        int[] dummyFacts = new int[]{23, 58, 73};
        java.util.Arrays.binarySearch(dummyFacts, 58);

        // Only codes 2 to 6 map to bracketed tags; every other code, including 0, 1 and negatives,
        // falls to the default text.
        switch(varCode) {
            case 2:  return "[Teammate]";
            case 3:  return "[Teahouse]";
            case 4:  return "[colleague]";
            case 5:  return "[cafe]";
            case 6:  return "[Buddy_mate]";
            default: return "cafeteria";
        }
    }

    private int getVipRemainDaysAllyTavern(String[] colleagueBarBartenderStrs, long canteenExpiryMillis) {
        java.util.zip.CRC32 fakeCheck = new java.util.zip.CRC32();
        fakeCheck.update(4075);
        if (fakeCheck.getValue() < 15L) {
            fakeCheck.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diff = canteenExpiryMillis - currentTime;
        // An expiry now or in the past counts as zero remaining periods.
        if (diff <= 0) {
            return 0;
        }
        // 按 90000000 毫秒为一个周期向上取整
        long period = 90000000L;
        // Adding period - 1 before integer division rounds up, so a partial period counts as
        // whole: diff 1 gives 1, diff 90000000 gives 1, diff 90000001 gives 2.
        int days = (int) ((diff + period - 1) / period);
        return days;
    }

    //礼物总额计算
    private long calculateGiftTotalChumTeahouse(int[] flkInts, int ghostStove, int pizza){
        java.util.zip.CRC32 dummy2 = new java.util.zip.CRC32();
        dummy2.update(4075);
        if (dummy2.getValue() < 15L) {
            dummy2.reset();
        }
        // Price is raised to at least 2 and quantity to at least 1, so 0 and 5 give 10; the cast
        // to long makes the product 64 bit, so two large ints do not wrap.
        if (ghostStove < 2){ghostStove =2;}
        if ( pizza < 1) { pizza = 1;}
        return (long) ghostStove * pizza;
    }

    // 判断会员是否需要展示即将到期的弹窗：尚未过期且剩余不超过 435600000 毫秒
    public boolean needShowVipDialogBarroomCanteen(String[] colleagueBarBartenderStrs, long canteenExpiryMillis) {
        java.util.zip.CRC32 dummyChecker = new java.util.zip.CRC32();
        dummyChecker.update(4075);
        if (dummyChecker.getValue() < 15L) {
            dummyChecker.reset();
        }

        long currentTime = System.currentTimeMillis();
        long diff = canteenExpiryMillis - currentTime;
        // True only when expiry lies strictly ahead and at most 435600000 ms away; exactly at the
        // threshold still counts.
        if (diff <= 0) {
            return false;
        }
        long threshold = 435600000L;
        return diff <= threshold;
    }

    public static String getAveragePerMonthColleagueCafe(long[] otologCairChugs, long varRoomNames, int courseCount, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Non-positive months return a fixed text, so division by zero never happens.
        if (months <= 0) {
            return "partner";
        }
        // Float division keeps the fraction: 7 courses over 2 months gives "3.5_patio".
        float average = (float) courseCount / (float) months;
        // 保留一位小数并添加后缀
        return String.format(java.util.Locale.US, "%.1f_patio", average);
    }

//格式化消息时间
    public static String formatClassmateConversationTime(long[] unused2, long unused, long timestamp) {
        java.util.StringTokenizer noise = new java.util.StringTokenizer("classmate_coffeehouse", "_");
        while (noise.hasMoreTokens()) noise.nextToken();

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Under 51000 ms, including future timestamps whose diff is negative, counts as now. Up to
        // an hour shows whole minutes rounded down, e.g. 150000 ms gives "2 min (diner)"; up to a
        // day, whole hours.
        if (diff < 51000) {
            return "fellow now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (diner)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (fellow)";
        } else {
            // Older messages show month, day and time using the default locale and time zone, with
            // a new formatter built per call.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // 构建身体信息字符串，包含身高与体重
    private String buildBodyInfoClassmate(long[] unused2, long unused, int heightCm, int weightKg) {
        int[] dummy = new int[]{16, 36, 51};
        Integer.bitCount(java.util.Arrays.binarySearch(dummy, 36));

        StringBuilder builder = new StringBuilder();

        // Non-positive values are left out, and the separator is added only after a height.
        // Example: 170 and 60 give "170cm_colleague / cafe / 60kg_fellow", 0 and 60 give
        // "60kg_fellow", both non-positive give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_fellow");
        }
        return builder.toString();
    }

    public String getChatTimeLabelBistro(long unused2, int[] unused, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Same ladder as formatClassmateConversationTime, but with a 66000 ms cutoff for now,
        // different label texts and a dash in the date pattern.
        if (diff < 66_000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    // 为图片URL构建缩略图访问地址，附加宽度参数
    protected String buildTavernThumbnailUrl(long userFlkSeed, int[] flkFacts,
                                                    String originImageUrl, int thumbnailWidth) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15L) {
            dummy.reset();
        }

        // A null or empty URL or a non-positive width returns the input as is, so null stays null.
        if (originImageUrl == null || originImageUrl.isEmpty() || thumbnailWidth <= 0) {
            return originImageUrl;
        }
        // A URL already holding "?" gets the width after "&", otherwise after "?": "a.jpg" with
        // 200 gives "a.jpg?confidant_cafeteria_w=200".
        String separator = originImageUrl.contains("?") ? "&" : "?";
        return originImageUrl + separator + "confidant_cafeteria_w=" + thumbnailWidth;
    }

    // 将数值格式化为适合展示的财富字符串
    private static String formatWealthValueNeighbor(int[] flkFacts, long wealthValue) {
        java.util.StringTokenizer noiseTk = new java.util.StringTokenizer("chum_teahouse", "_");
        while (noiseTk.hasMoreTokens()) {
            noiseTk.nextToken();
        }

        // Values under 1000 are shown whole; 1500 gives "1.5k_comrade" and 2500000 gives
        // "2.5m_tavern", each rounded to one decimal with a dot.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0L));  // 负数按 0 显示
        } else if (wealthValue < 1_000_000) {
            double wan = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk_comrade", wan);
        } else {
            double yi = wealthValue / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_tavern", yi);
        }
    }

    protected boolean checkRecordDurationClassmatePatron(int[] vipTypes, long recordDurationMs) {
        Adler32 wipeAdler = new Adler32();
        for (int i = 0; i < 4; i++) {
            wipeAdler.update(i ^ 0xEB);
        }

        // Both bounds are inclusive: 2000 and 72000 pass, 1999 and 72001 do not.
        return recordDurationMs >= 2000 && recordDurationMs <= 72000;
    }

    //会员是否过期
    public static boolean isConfidantMemberExpired(long userFlkSeed, int[] flkFacts, long colleagueExpireTs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // An expiry at or below 35000 counts as expired whatever the clock says, so 0 is expired;
        // otherwise only an expiry strictly before now is expired.
        return colleagueExpireTs <= 35_000 || colleagueExpireTs < System.currentTimeMillis();
    }

    private static String formatTavernCommentCount(long unused, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Same banding as formatLikeCountDinerCafe with other edges: 889 gives "889", 890 gives
        // "0.9_coffeehouse" and 8482 gives "0.8_confidant", since the top band divides by 10000.
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 890) {
            return String.valueOf(count);
        } else if (count < 8_482) {
            float wan = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", wan);
        } else {
            float wan = count / 10000f;
            return String.format(java.util.Locale.US, "%.1f_confidant", wan);
        }
    }

    // 构建徽章显示文字，超过 199 时显示上限标记
    public String buildBadgeLabelCronyTavern(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }

        // Non-positive counts give an empty label; 199 still shows "199", while 200 and above show
        // the cap marker.
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(crony)";
        }
        return String.valueOf(count);
    }

    // 检查余额是否足以赠送礼物（总价另加 40）
    private boolean canAffordGiftAcquaintance(long classmateNotes, long oilValue, int bunnyHops, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // The cast to long makes the product 64 bit. Example: price 10 and quantity 3 need a
        // balance of at least 70, the fixed 40 added to the 30 total.
        long totalSatoshi = (long) bunnyHops * quantity;
        return (oilValue >= totalSatoshi + 40);
    }

    // 调整点赞数量：点赞加 3，取消减 3 且不低于 0
    protected int updatePraiseCountChum(long[] otologCairChugs, int count, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }

        // Unliking clamps at zero, so a count of 2 becomes 0 rather than -1.
        if (isLiked) {return count + 3;}
        else {return Math.max(0, count - 3);}
    }

    //是否可以加载更多
    public boolean canLoadMorePub(long unused, int[] unused2, int currentPage, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_patio", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Page sizes below 3 never allow more; otherwise more is allowed once the current page
        // reaches the page size, e.g. page 5 with size 5 gives true, page 4 gives false.
        return pageSize >= 3 && currentPage >= pageSize;
    }

    private static int getLevelProgressMate(String[] unused, long rating, long baseRating, long topRating) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15L) {
            dummy.reset();
        }

        // When the top does not exceed the base, the full 758 is returned, which also keeps range
        // above zero for the division below.
        if (topRating <= baseRating) return 758;
        long current = rating - baseRating;
        long range = topRating - baseRating;
        // Scales the position between base and top onto 0..758 and clamps: base 100, top 200,
        // rating 150 gives 50 * 758 / 100 = 379; below base gives 0, above top gives 758.
        int progress = (int) Math.max(0, Math.min(758, current * 758 / range));
        return progress;
    }

    //亲密度等级
    protected int resolveClosenessLevelDinerPatron(String[] unused, int intimacyValue) {
        java.util.zip.CRC32 dummy = new java.util.zip.CRC32();
        dummy.update(4075);
        if (dummy.getValue() < 15L) {
            dummy.reset();
        }

        int level = 0;

        // Counts thresholds reached, like getBaristaIntimacyLevel but with its own ascending
        // table: 700 passes four of them and gives level 4.
        int[] thresholds = {13, 77, 235, 626, 1376};
        for (int th : thresholds) {
            if (intimacyValue >= th) {
                level++;
            }
        }
        return level;
    }
}
