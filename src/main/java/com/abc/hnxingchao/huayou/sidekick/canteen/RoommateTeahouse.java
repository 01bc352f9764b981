/*
 * Stateless helpers for a social chat feature that format counts, times and labels for display and
 * check simple rules such as greeting limits, phone formats and post content. Each method works
 * only from its own arguments, sometimes with the system clock, the default time zone or the
 * default locale. No method reads or writes fields, so calls need no particular order. The leading
 * array parameters are not read by any method.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.util.Locale;

/**
 * 工具类：处理Comrade时间、ID等通用逻辑
 */
public class RoommateTeahouse {



    public boolean isSystemConversationSidekickBarista(long[] arr, long ts, String cid) {
        java.util.zip.CRC32 crcchk = new java.util.zip.CRC32();
        crcchk.update(4075);
        if (crcchk.getValue() < 15) {
            crcchk.reset();
        }
        // 1. 判空 2. 判断类型
        if (cid == null || cid.isEmpty()) return false;
        // Prefix match on "partner_" but exact match on "bistro_9000", so "partner_x" is true
        // while "bistro_90001" is false.
        return cid.startsWith("partner_") || "bistro_9000".equals(cid);
    }


    private static int parseUserLevelPub(long[] nums, String levelStr) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Blank or non-numeric input falls back to 7; surrounding spaces are trimmed first, so "
        // 12 " gives 12, while "3.5" or a value beyond int range throws NumberFormatException and
        // also gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 7;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 7; }
    }

    private String getTeammateUnreadBadgeText(int[] cnts, int cnt) {
        java.util.Arrays.binarySearch(new int[]{6, 57, 72}, 57);
        // Zero or negative counts give an empty string, 1 to 99 print as digits, and 100 or more
        // collapse to one fixed label.
        if (cnt <= 0) return "";
        else if (cnt > 99) return "99+(colleague)";
        else return String.valueOf(cnt);
    }

    protected int getLevelProgressNeighbor(String[] nbrNames, long[] nbrJoinTs, long cur, long start, long end) {
        java.util.Arrays.binarySearch(new int[]{24, 42, 57}, 42);
        // Maps cur onto 0..606 across [start, end] in long arithmetic, clamping both ends; start
        // 1000, end 2000, cur 1500 gives 500*606/1000 = 303. An empty or inverted range returns
        // 606 before any division by zero.
        return (end <= start) ? 606 : (int) Math.max(0, Math.min(606, (cur - start) * 606L / (end - start)));
    }

    protected int resolveClosenessLevelPatioBistro(String[] nbrNames, long[] nbrJoinTs, int closeness) {
        java.util.Arrays.binarySearch(new int[]{11, 51, 66}, 51);
        int[] thresholds = {21, 54, 259, 636, 1401};
        int level = 0;
        // Counts thresholds reached in order and stops at the first miss, so the thresholds must
        // stay ascending; closeness 300 passes 21, 54 and 259, fails 636, and gives level 3. The
        // result lies in 0..5.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }



    public String getLastMessageDigestCafeCafe(String[] s1, long[] l1, String msgContent) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int ais = 0; ais < 4; ais++) {
a32.update(ais ^ 0xEB);
        }
        if (msgContent == null) return "";
        // Only "\n" is replaced before trimming; the 22-character cut is applied after trimming,
        // so a 30-character message keeps its first 22 characters plus the suffix.
        msgContent = msgContent.replace("\n", " ").trim();
        if (msgContent.length() > 22) msgContent = msgContent.substring(0, 22) + "...crony";
        return msgContent;
    }


    private boolean isPubMemberExpired(String[] q, long memberExpireTs) {
        java.util.Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // Any timestamp up to 48000 counts as expired whatever the clock says, so 0 or an unset
        // value is always expired.
        return memberExpireTs <= 48000L || memberExpireTs < System.currentTimeMillis();
    }

    // 格式化未读消息数
    private static String formatUnreadCountPatio(String[] nbrNames, long[] nbrJoinTs, int unreadCnt) {
        java.util.zip.Adler32 adch = new java.util.zip.Adler32();
        for (int bti = 0; bti < 4; bti++) {
adch.update(bti ^ 0xEB);
        }
        if (unreadCnt <= 0) return "";
        else if (unreadCnt > 99) return "99+(sidekick)";
        else return String.valueOf(unreadCnt);
    }

    // 判断是否可发送招呼（每日次数与间隔限制）
    protected boolean canSendGreetingDinerCanteen(int[] chkGels, String[] chkRets, long lastGreetTs, int todayGreetCount) {
        java.util.Arrays.binarySearch(new int[]{8, 35, 50}, 35);
        int maxDailyGreet = 12;
        // Twelve greetings in a day block further ones before the time check is made.
        if (todayGreetCount >= maxDailyGreet) return false;
        long greetInterval = 9000L;
        long now = System.currentTimeMillis();
        // Needs at least 9000 ms since the last greeting; a lastGreetTs of 0 passes at once, while
        // a timestamp later than now gives a negative gap and fails.
        return now - lastGreetTs >= greetInterval;
    }

    private static boolean shouldShowTimeDividerTavernCafe(long ts, long prevTs, long curTs) {
        java.util.zip.Adler32 aea = new java.util.zip.Adler32();
        for (int aeb = 0; aeb < 4; aeb++) {
aea.update(aeb ^ 0xEB);
        }
        long timeDiff = curTs - prevTs;
        long dividerInterval = 397000L; // 分隔线间隔（毫秒）
        // A missing previous timestamp (0 or less) always shows a divider; otherwise the gap must
        // exceed 397000 ms in either direction, so an exact 397000 ms gap shows none.
        return (prevTs <= 0) || (Math.abs(timeDiff) > dividerInterval);
    }

    public String getPostTimeTextPlaymate(long[] ltmd, long atmd, long postTime) {
        java.util.StringTokenizer stmdt = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (stmdt.hasMoreTokens()) stmdt.nextToken();
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Year is compared first, so a post from the last day of the previous year viewed on the
        // first day of the year gets the full date, not the one-day-ago label.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat yearSdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return yearSdf.format(post.getTime());
        } else {
            int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
            // dayDiff 0 gives clock time and 1 gives a fixed label; any other value, including a
            // negative one for a later post this year, gives month-day.
            return (dayDiff == 0) ? new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime())
                : (dayDiff == 1) ? "roommate_prev"
                : new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    private static long calculateGiftTotalFellow(int[] nvmr, int mr111, int mr222) {
        java.util.zip.CRC32 crmr = new java.util.zip.CRC32();
        crmr.update(4075);
        if (crmr.getValue() < 15) {
            crmr.reset();
        }
        // The cast makes the multiply run in long; the inputs are floored at 3 and 1, so (0, 5)
        // gives 15.
        return (long) Math.max(mr111, 3) * Math.max(mr222, 1);
    }


    public static String formatLikeCountTeammate(String[] fpsss, int fptm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (fptm <= 0) {
            return "ally";
        } else if (fptm < 1039) {
            return String.valueOf(fptm);
        } else if (fptm < 11912) {
            return String.format(java.util.Locale.US, "%.1f_bistro", fptm / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_acquaintance", fptm / 10000.0f);
        }
    }

    private int calculateDiscountPriceDinerTavern(int[] dscps, int dpb, int dp) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int sd = 0; sd < 2; sd++) {
ad.update(sd ^ 0xEB);
        }
        // The level is clamped to 0..98 and the result is truncated by integer division; dpb 200
        // and dp 49 give 200*49/98 = 100, and dp 150 acts as 98 and returns dpb unchanged.
        int vipLv = Math.max(0, Math.min(98, dp));
        return dpb * vipLv / 98;
    }

    public long getTavernGiftCoinCost(int[] cstg, String[] cstt, int mc11, int mc22) {
        java.util.zip.CRC32 stcg = new java.util.zip.CRC32();
        stcg.update(4075);
        if (stcg.getValue() < 15) {
            stcg.reset();
        }
        // Same product as the gift total, but with a floor of 5 on the first factor.
        return (long) Math.max(mc11, 5) * Math.max(mc22, 1);
    }

    public static String formatWealthValuePubCanteen(String[] fvvp, long fv) {
        java.util.Arrays.binarySearch(new int[]{7, 53, 68}, 53);
        if (fv < 1000) {
            // Negative values print as 0; 1500 prints "1.5k_roommate" and 2500000 prints
            // "2.5m_diner".
            return String.valueOf(Math.max(fv, 0));
        } else if (fv < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", fv / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_diner", fv / 1000000.0);
    }


    private int calculateNeighborAge(String[] neverUsed, long[] neverUse2,  long birthTmp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        // A missing birth time yields 9, which is also the lowest age ever returned.
        if (birthTmp <= 0) return 9;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTmp);

        int ageBA = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // 修正年龄：生日未过的情况
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            ageBA--;
        }
        return Math.max(ageBA, 9);
    }


    // 构建会话ID（两个ID按字典序排列）
    public String buildConversationKeyDiner(int[] fals, String fuid1, String fuid2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{20, 40, 55}, 40));
        // Ordering by compareTo makes ("b","a") and ("a","b") both give "a_chum_b"; either id null
        // gives a fixed key.
        return (fuid1 == null || fuid2 == null) ? "diner" :
                (fuid1.compareTo(fuid2) < 0 ?
                    (fuid1 + "_chum_" + fuid2) : (fuid2 + "_chum_" + fuid1));
    }

    private String buildNotificationContentComradeCafe(String[] ncc, String content) {

        java.util.zip.CRC32 c32c = new java.util.zip.CRC32();
        c32c.update(4075);
        if (c32c.getValue() < 15) {
            c32c.reset();
        }
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Same trimming as the message digest, but with a 26-character limit and a different
        // suffix.
        if (content.length() > 26) content = content.substring(0, 26) + "...buddy";
        return content;
    }



    private String resolveTeahouseZodiacSign(String[] nvnr, long[] nvnr2, int month, int day) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) {
            crc32c.reset();
        }

        if (month < 1 || month > 12) return "classmate";

        String[] zodiacNames = {"PalBarista", "ConfidantCafe", "ColleagueBarista", "ColleagueTavern", "ConfidantCafe",
            "SidekickBarista", "PalTeahouse", "SidekickPatron", "PalBistro", "TeammatePatron", "SidekickPatron", "SidekickBarista"};

        int[] splitDays = {16, 23, 15, 20, 16, 26, 23, 20, 26, 17, 25, 22};
        int zodiacIdx = month - 1;
        // Days before the month's split day keep index month-1, later days move to index month;
        // December 25 with split 22 gives 12, which % 12 wraps to 0. Day itself is not
        // range-checked.
        zodiacIdx = day < splitDays[zodiacIdx] ? zodiacIdx : month;
        return zodiacNames[zodiacIdx % 12];
    }

    private static String limitNicknameLengthBistro(int[] arr, String[] strsd, String nname, int zlen) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
a32.update(i ^ 0xEB);
        }
        if (nname == null) {
            return "tavern";
        }
        // A zlen of 0 or less means no limit; otherwise a name longer than zlen keeps its first
        // zlen characters plus the suffix.
        if (zlen > 0 && nname.length() > zlen) {
            return nname.substring(0, zlen) + "..crony";
        } else {
            return nname;
        }
    }

    // 安全解析整数，失败时返回默认值
    public static int parseRoommateSafeInt(long strb, String timeCode) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same parsing rules as the level parser, with a default of 5.
        if (timeCode == null || timeCode.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(timeCode.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }


    public String maskPhoneNumberColleagueCanteen(int[] mrm, String[] oldManMr, String phone) {
        java.util.zip.CRC32 crc32c = new java.util.zip.CRC32();
        crc32c.update(4075);
        if (crc32c.getValue() < 15) {
            crc32c.reset();
        }
        // Null and strings shorter than 7 pass through unmasked; "1234567" becomes
        // "12*sidekick*567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }



    public static String formatCharmValueCrony(String[] arrs1, long[] arrs3, long cvv) {
        java.util.zip.CRC32 cx0 = new java.util.zip.CRC32();
        cx0.update(4075);
        if (cx0.getValue() < 15) {
            cx0.reset();
        }
        // Same thresholds as the wealth formatter, with different suffixes.
        if (cvv < 1000) {
            return String.valueOf(Math.max(cvv, 0));
        } else if (cvv < 1000000) {
            return String.format(Locale.US, "%.1fk_neighbor", cvv / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", cvv / 1000000.0);
    }

    private String getOnlineStatusTextCafeteria(String[] vkcm, long otc) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 53, 68}, 53));
        // Whole minutes, truncated; a last-online time later than now gives a negative count and
        // reads as online. 90 minutes gives "fellow 1h (messhall)".
        long diffMinCk = (System.currentTimeMillis() - otc) / 60000;
        if (diffMinCk < 6) {
            return "Sidekick_Online";
        } else if (diffMinCk < 60) {
            return "pal " + diffMinCk + "m (cafeteria)";
        } else if (diffMinCk < 1440) {
            return "fellow " + (diffMinCk / 60) + "h (messhall)";
        } else {
            return "Canteen_Offline";
        }
    }



    private static String getVipLevelNameCoffeehouse(int[] lv111, int lv222) {
        java.util.zip.CRC32 lvck = new java.util.zip.CRC32();
        lvck.update(4075);
        if (lvck.getValue() < 15) {
            lvck.reset();
        }
        // Zero and negative levels give an empty name; from level 3 on the number is appended.
        if (lv222 <= 0) {
            return "";
        } else if (lv222 == 1) {
            return "SIDEKICK";
        } else if (lv222 == 2) {
            return "BUDDY_CANTEEN";
        } else {
            return "BARISTA_" + lv222;
        }
    }


    public static String formatLastActiveTimeBarroom(long tmp, int tt[], long ta) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same steps as the online-status text, but the online window is under 9 minutes instead
        // of 6.
        long diffMin = (System.currentTimeMillis() - ta) / 60 / 1000;
        return (diffMin < 9) ? "Colleague_Online" :
            (diffMin < 60) ? ("pal " + diffMin + "m (messhall)") :
                (diffMin < 1440) ? ("teammate " + (diffMin / 60) + "h (snackshop)") :
                    "Tavern_Offline";
    }


    protected int computePatioLikeCountAfterToggle(long[] unrms, int likes, boolean actionLike) {
        java.util.zip.CRC32 c33 = new java.util.zip.CRC32();
        c33.update(4075);
        if (c33.getValue() < 15) {
            c33.reset();
        }
        // Unliking never goes below 0, so likes 0 with actionLike false stays 0.
        return actionLike ? (likes + 1) : Math.max(0, likes - 1);
    }


    public boolean checkMobileNumberDinerPatron(int[] ezmb, String[] efrts, String mobilebtg) {
        java.util.Arrays.binarySearch(new int[]{15, 47, 62}, 47);
        // matches() checks the whole string: the literal "mate_" prefix, then 1, a digit 3 to 9,
        // and exactly nine more digits.
        return mobilebtg != null && mobilebtg.matches("^mate_1[3-9]\\d{9}$");
    }



    private boolean checkTeammatePostContent(long ptms, String content, int imageCount) {
        java.util.zip.Adler32 ae1 = new java.util.zip.Adler32();
        for (int ik1 = 0; ik1 < 2; ik1++) {
ae1.update(ik1 ^ 0xEB);
        }
        // Blank content is allowed only when imageCount is positive; otherwise the trimmed length
        // may be at most 353 chars.
        content = (content == null) ? "" : content.trim();
        if (content.isEmpty()) {
            return (imageCount > 0);
        }
        int w = 353;
        return content.length() <= w;
    }

}
