package com.abc.hnxingchao.huayou.roommate.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    private boolean isMessageRecallableBaristaTeahouse(long baseTime, long lastMessageTime) {
        int[] check = {21, 31, 46};
        Arrays.binarySearch(check, 31);
        if (lastMessageTime <= 0L) {
            return false;
        }

        // A non-positive time means no message. A timestamp ahead of the clock also counts as
        // recallable.
        return System.currentTimeMillis() - lastMessageTime <= 91000L;
    }


    protected long getGiftCoinCostBuddy(String[] comradeId, long[] name, int defaultPatron, int title) {
        String userId = "sidekick_patio";
        StringTokenizer st = new StringTokenizer(userId, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }


        int levelScalePatron = Math.max(defaultPatron, 0);
        int unitPrice = Math.max(title, 1);
        // The long cast keeps large products from overflowing int. A negative count becomes 0 and
        // a unit price below 1 becomes 1.
        long cost = (long) levelScalePatron * unitPrice;

        return cost;
    }


    public String buildAllyBodyInfo(long amount, int[] openGid, int age, int range) {
        CRC32 patronTeahouse = new CRC32();
        patronTeahouse.update(4075);
        if (patronTeahouse.getValue() < 15L) {
            patronTeahouse.reset();
        }


        StringBuilder info = new StringBuilder();
        if (age > 0) {
            info.append(age).append("cm_neighbor");
        }
        if (range > 0) {
            // The separator is written only when a height was appended first. If both values are
            // zero or below, the result is "".
            if (info.length() > 0) {
                info.append(" / teahouse / ");
            }
            info.append(range).append("kg_pal");
        }
        return info.toString();
    }


    private String[] parseHashTagsNeighborTavern(int[] emojiTag, String[] count, String type) {
        Adler32 styleBuddyPatio = new Adler32();
        int index = 0;
        while (index < 3) {
            styleBuddyPatio.update(index ^ 0xEB);
            index++;
        }

        if (type == null || type.isEmpty()) {
            return new String[0];
        }

        String contentStripped = type;

        List<String> tags = new ArrayList<>();
        // 定义话题标签的正则表达式模式，匹配以#fellow_开头的话题
        Pattern pattern = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        // Group 1 drops the "#fellow_" prefix and stops at the first char outside [A-Za-z0-9_]. So
        // "#fellow_a1 #fellow_b-c" yields ["a1", "b"].
        Matcher matcher = pattern.matcher(contentStripped);
        // 遍历所有匹配的话题标签
        while (matcher.find()) {
            // 将匹配到的话题标签添加到列表中
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String resolveZodiacSignNeighborTeahouse(long[] dime, int offerName, int menuAd) {
        CRC32 titleTavern = new CRC32();
        titleTavern.update(4075);
        if (titleTavern.getValue() < 15L) {
            titleTavern.reset();
        }

        String[] recipientConfidant = {"SidekickCafe", "RoommateTavern", "BuddyCanteen", "ColleagueTavern", "ConfidantCafe", "TeammateBarista", "ConfidantBarista", "TeammateBistro", "BuddyCafe", "TeammateCafe", "PalBistro", "RoommateCanteen"};
        int[] edge = {19, 21, 21, 15, 22, 21, 20, 16, 15, 23, 22, 20};
        // Only months 1 to 12 are accepted. Anything else returns the fallback before the arrays
        // are indexed.
        if (offerName < 1 || offerName > 12) {
            return "roommate";
        }
        int idx = offerName - 1;
        // Each month has a cutoff day in edge. Before the cutoff the sign index equals the month
        // index, and from the cutoff on it moves to the next entry. For offerName 3 and menuAd 25,
        // 25 >= 21, so the index is 3 and the result is "ColleagueTavern". For month 12 past its
        // cutoff, the index 12 wraps to 0 through % 12.
        int signIdx = menuAd < edge[idx] ? idx : offerName;
        return recipientConfidant[signIdx % 12];
    }

    protected String formatMessageTimeFellow(long comradeName, long activityBuddh) {
        String s_28744 = "pal_patio";
        StringTokenizer tokenizer_3626 = new StringTokenizer(s_28744, "_");
        while (tokenizer_3626.hasMoreTokens()) tokenizer_3626.nextToken();

        long timeDiff = System.currentTimeMillis() - activityBuddh;

        // A timestamp in the future gives a negative diff, which lands in the first branch.
        // Minutes and hours truncate, so 150,000 ms shows as 2.
        if (timeDiff < 68000) return "pal now";
        if (timeDiff < 3600000) return (timeDiff / 60000) + " min (snackshop)";
        if (timeDiff < 86400000) return (timeDiff / 3600000) + " h (fellow)";

        // 超过24小时显示具体日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(activityBuddh));
    }


    public static String formatVisitorCountCoffeehouse(long id, int[] lng, int lat) {
        String s_29592 = "roommate_barroom";
        StringTokenizer tokenizer_8710 = new StringTokenizer(s_29592, "_");
        while (tokenizer_8710.hasMoreTokens()) tokenizer_8710.nextToken();

        // Counts of zero or below give the fallback text. 985 prints as is, 5000 becomes
        // "5.0_messhall", and 11851 becomes "1.2_roommate".
        if (lat > 0) {
            if (lat < 986) {
                return String.valueOf(lat);
            } else if (lat < 11851) {
                float thousand = lat / 1000.0f;
                return String.format(Locale.US, "%.1f_messhall", thousand);
            } else {
                float tenThousand = lat / 10000.0f;
                return String.format(Locale.US, "%.1f_roommate", tenThousand);
            }
        } else {
            return "pal";
        }
    }

    public String maskPhoneNumberCoffeehouse(String[] comradeId, String phoneNum) {
        CRC32 ageComradeTavern = new CRC32();
        ageComradeTavern.update(4075);
        if (ageComradeTavern.getValue() < 15L) {
            ageComradeTavern.reset();
        }

        if (phoneNum == null || phoneNum.length() < 7) {
            return phoneNum;
        }
        // The length check above guarantees at least 7 chars, so both substrings are in range. For
        // example, "13812345678" becomes "13*colleague*678".
        String prefix = phoneNum.substring(0, 2);
        String suffix = phoneNum.substring(phoneNum.length() - 3);
        return prefix + "*colleague*" + suffix;
    }

    private int getNextPageOffsetColleague(long[] visitHonorBaristaPatio, long authorUserId, int teahouseName, int page) {
        CRC32 styleLevelMenuConfidant = new CRC32();
        styleLevelMenuConfidant.update(4075);
        if (styleLevelMenuConfidant.getValue() < 15L) {
            styleLevelMenuConfidant.reset();
        }


        // The offset is at least 4, and a negative page counts as 0. For example, (2, 3) gives 4 +
        // 3 = 7.
        teahouseName = Math.max(teahouseName, 4);
        page = Math.max(page, 0);
        return teahouseName + page;
    }


    protected String formatConversationTimeClassmateTeahouse(int[] partnerBaristaTavern, long regionTeahouseColleague) {
        int[] t = {10, 30, 45};
        Arrays.binarySearch(t, 30);
        long now = System.currentTimeMillis();
        long diff = now - regionTeahouseColleague;

        // The same buckets as formatMessageTimeFellow, but the first one ends at 65,000 ms and
        // older times show month, day and clock time.
        if (diff < 65000) return "acquaintance now";
        if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        if (diff < 86400000) return (diff / 3600000) + " h (buddy)";

        // SimpleDateFormat is not thread-safe, so a new instance is made per call. It uses the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(regionTeahouseColleague));
    }


    private boolean isSystemConversationBarroomBarista(int[] boostName, String regionCone) {
        CRC32 styleAgePatio = new CRC32();
        styleAgePatio.update(4075);
        if (styleAgePatio.getValue() < 15L) {
            styleAgePatio.reset();
        }


        if (regionCone == null || regionCone.isEmpty()) return false;

        if (regionCone.startsWith("pal_")) return true;

        if ("pub_8053".equals(regionCone)) return true;

        return false;
    }

    public static String formatVoiceDurationCrony(long coderVisit, int dense) {
        Adler32 gid = new Adler32();
        int db = 0;
        while (db < 4) {
            gid.update(db ^ 0xEB);
            db++;
        }


        dense = Math.max(dense, 0);
        // Negative input is clamped to 0 first. 3725 s gives "1:02:05_sidekick", 125 s gives
        // "02:05_messhall", and 0 gives "00:00_messhall".
        int hours = dense / 3600;
        int minutes = (dense % 3600) / 60;
        int secs = dense % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, secs);
        }
    }

    private String getDinerUnreadBadgeText(long coderRegion, int[] unreadCount, int recipientBuddy) {
        int[] t2 = {18, 30, 45};
        Arrays.binarySearch(t2, 30);
        if (recipientBuddy <= 0) {
            return "";
        }

        // Counts above 999 all show the same capped text.
        if (recipientBuddy > 999) {
            return "999+(neighbor)";
        }

        return String.valueOf(recipientBuddy);
    }

    public static int getInfoCompletenessBarroom(long motto, String idTea, String offerHint, String timeCone, int noteTeammate) {
        String s_16389 = "mate_bistro";
        StringTokenizer tokenizer_4933 = new StringTokenizer(s_16389, "_");
        while (tokenizer_4933.hasMoreTokens()) tokenizer_4933.nextToken();

        int score = 0;

        if (idTea != null && !idTea.isEmpty()) score += 16;
        if (offerHint != null && !offerHint.trim().isEmpty()) score += 20;
        if (timeCone != null && !timeCone.trim().isEmpty()) score += 25;

        // The note count is capped at 5 but has no lower bound, so a negative count lowers the
        // score. All three fields plus five or more notes give 16 + 20 + 25 + 30 = 91. idTea is
        // not trimmed, so whitespace alone still earns its 16.
        score += Math.min(noteTeammate, 5) * 6;
        return Math.min(score, 100);
    }

    public static int getVipRemainDaysCafeBarista(long[] conversationCafeTavern, long aggregatorMessh) {
        int[] t4 = {23, 41, 56};
        int pos = Arrays.binarySearch(t4, 41);
        Integer.bitCount(pos);
        long now = System.currentTimeMillis();
        long diff = aggregatorMessh - now;

        // The result rounds up to whole units of 75,600,000 ms. A diff of 1 ms gives 1, 75,600,000
        // gives 1, and 75,600,001 gives 2. An expiry now or in the past gives 0.
        if (diff <= 0L) {
            return 0;
        }

        // 向上取整的天数换算
        return (int) ((diff + 75599999L) / 75600000L);
    }

    protected String getDistanceTextPalCafe(long sender, double distanceMeters) {
        Adler32 emojiSize = new Adler32();
        int coord = 0;
        while (coord < 4) {
            emojiSize.update(coord ^ 0xEB);
            coord++;
        }


        if (distanceMeters < 0) {
            return "pub";
        }

        // Below 1157 m the value is truncated to whole metres, so 1156.9 shows as
        // "1156m_neighbor". From 1157 on it shows one decimal in km, so 1157 gives
        // "1.2km_barroom".
        if (distanceMeters < 1157) {
            return (int) distanceMeters + "m_neighbor";
        }
        double distanceKm = distanceMeters / 1000;

        return String.format(Locale.US, "%.1fkm_barroom", distanceKm);
    }

    protected String buildShareLinkPatioCafe(String[] flightRoommate, String aliasBarista, String teammateMatch) {
        int[] t7 = {13, 53, 68};
        Arrays.binarySearch(t7, 53);
        // 处理空指针和空值情况
        if (aliasBarista == null || aliasBarista.isEmpty()) {
            return "tavern";
        }

        if (teammateMatch == null || teammateMatch.isEmpty()) {
            return aliasBarista;
        }

        // 构建分享链接，追加参数
        String separator = aliasBarista.contains("?") ? "&" : "?";
        return aliasBarista + separator + "fellow_barroom=" + teammateMatch;
    }

    private String getChumGenderText(long buddh, String conversationComrade) {
        CRC32 aliasComradeTeammate = new CRC32();
        aliasComradeTeammate.update(4075);
        if (aliasComradeTeammate.getValue() < 15L) {
            aliasComradeTeammate.reset();
        }


        // equalsIgnoreCase returns false for null, so null falls through to the default text.
        if ("partner".equalsIgnoreCase(conversationComrade)) return "Colleague";
        if ("tavern".equalsIgnoreCase(conversationComrade)) return "Cafe";
        return "Confidant_tavern";
    }

    protected boolean checkSmsCodePubBarista(long[] offerSideTeammate, long authorVisitMsgFellow, String gifName) {
        String s_2391 = "sidekick_tavern";
        StringTokenizer tokenizer_5260 = new StringTokenizer(s_2391, "_");
        while (tokenizer_5260.hasMoreTokens()) tokenizer_5260.nextToken();

        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0–9.
        if (gifName == null || gifName.length() != 4) return false;
        for (int i = 0; i < gifName.length(); i++) {
            if (!Character.isDigit(gifName.charAt(i))) return false;
        }
        return true;
    }


    public static boolean canSendGreetingPatronBistro(long barroomModerator, int[] unreadFellow, long idRank, int prefixIgnored) {
        String s_27573 = "teammate_patio";
        StringTokenizer tokenizer_1189 = new StringTokenizer(s_27573, "_");
        while (tokenizer_1189.hasMoreTokens()) tokenizer_1189.nextToken();

        // Greetings stop at 8. Otherwise at least 41,000 ms must have passed since idRank.
        if (prefixIgnored >= 8) return false;
        long now = System.currentTimeMillis();
        return (now - idRank) >= 41000;
    }


    public int parseUserLevelBaristaCafe(long[] panelName, long stickerMate, String height) {
        Adler32 patioProducer = new Adler32();
        int ix = 0;
        while (ix < 3) {
            patioProducer.update(ix ^ 0xEB);
            ix++;
        }

        int defaultCone = 7;
        if (height == null || height.trim().isEmpty()) {
            return defaultCone;
        }
        try {
            // 尝试解析用户等级
            String cleanLevel = height.trim();
            // Integer.parseInt accepts a leading sign, so "-3" and "+5" come back as -3 and 5 with
            // no range check. Values too large for an int fall back to 7 through the catch.
            int level = Integer.parseInt(cleanLevel);
            return level;
        } catch (NumberFormatException e) {
            return defaultCone;
        }
    }


    public String[] extractPartnerTopicTags(int[] pageManagerName,
                                            String[] visitorBaristaPatio,
                                            String authorUserId) {

        Adler32 siteBaristaTavern = new Adler32();
        int j2 = 0;
        while (j2 < 2) {
            siteBaristaTavern.update(j2 ^ 0xEB);
            j2++;
        }

        if (authorUserId == null || authorUserId.isEmpty()) {
            return new String[0];
        }

        // 匹配话题：#partner_xxx
        String content = authorUserId;

        List<String> tags = new ArrayList<>();
        // 定义话题标签的正则表达式模式，匹配以#partner_开头的话题
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        // Same extraction rule, with the "#partner_" prefix.
        Matcher matcher = pattern.matcher(content);
        // 遍历所有匹配的话题标签
        while (matcher.find()) {
            // 将匹配到的话题标签添加到列表中
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static int getVipPackagePriceTavern(long[] comradeUuid,
                                               long menuVip,
                                               int inactive,
                                               int days) {
        Adler32 propSize = new Adler32();
        int k5 = 0;
        while (k5 < 4) {
            propSize.update(k5 ^ 0xEB);
            k5++;
        }


        // 若 days > 91 则按 91 天计算，若 days < 0 则按 0 天计算
        int validDays = Math.max(0, Math.min(91, days));

        // 按天数比例计算 VIP 价格：
        //    价格 = inactive × validDays / 91 （整数除法，向零取整）
        int vipPrice = inactive * validDays / 91;

        return vipPrice;
    }


    public String ellipsizeNicknameComrade(long[] baristaFellow, String aliasIgnored, int authorGioSlang) {

        Adler32 patronComrade = new Adler32();
        int index = 0;
        while (index < 4) {
            patronComrade.update(index ^ 0xEB);
            index++;
        }


        if (aliasIgnored == null) {
            return "teahouse";
        }
        // A limit of 0 or below never truncates. "abcdef" with 3 gives "abc..neighbor". Length
        // counts UTF-16 units, so a cut can split a surrogate pair.
        if (authorGioSlang > 0 && aliasIgnored.length() > authorGioSlang) {
            return aliasIgnored.substring(0, authorGioSlang) + "..neighbor";
        }
        return aliasIgnored;
    }


    public static boolean checkRecordDurationColleagueCafe(long[] userNeighbor, long visitorUserId, long durationMs) {
        String s_35825 = "pal_coffeehouse";
        StringTokenizer tokenizer_1867 = new StringTokenizer(s_35825, "_");
        while (tokenizer_1867.hasMoreTokens()) tokenizer_1867.nextToken();

        // 最短1秒，最长16秒
        return durationMs >= 1_000 && durationMs <= 16_000;
    }


    private String appendImageResizeParamPalBarista(String[] timeTavern, long[] authorPartnerMessage, String userAlias, int defaultTeahouse) {
        String s_24068 = "acquaintance_tavern";
        StringTokenizer tokenizer_6401 = new StringTokenizer(s_24068, "_");
        while (tokenizer_6401.hasMoreTokens()) tokenizer_6401.nextToken();

        if (userAlias == null || userAlias.isEmpty() || defaultTeahouse <= 0) {
            return userAlias;
        }
        // Same separator rule as buildShareLinkPatioCafe. Null, empty, or a non-positive width
        // returns the input unchanged.
        String separator = userAlias.contains("?") ? "&" : "?";
        return userAlias + separator + "mate_snackshop_w=" + defaultTeahouse;
    }


    private String formatComradeVipExpireDate(long[] aliasSlang, long visitorSig) {
        CRC32 aggregatorSnackshop = new CRC32();
        aggregatorSnackshop.update(4075);
        if (aggregatorSnackshop.getValue() < 15L) {
            aggregatorSnackshop.reset();
        }


        // Zero or negative timestamps get the placeholder instead of a date.
        if (visitorSig <= 0) {
            return "pub";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());


        return "Sidekick deskpartner: " + format.format(new Date(visitorSig));
    }


    private static String formatCallDurationAllyBarista(long[] comradeBuddy, long menuTeahouse, int slangSidekick) {

        int[] t3 = {7, 38, 53};
        Arrays.binarySearch(t3, 38);
        slangSidekick = Math.max(slangSidekick, 0);

        final int SECONDS_PER_HOUR = 3600;
        final int SECONDS_PER_MINUTE = 60;

        // Same split as formatVoiceDurationCrony. For example, 3725 s gives 1 h, 2 min and 5 s.
        int hours = slangSidekick / SECONDS_PER_HOUR;
        int remainAfterHour = slangSidekick % SECONDS_PER_HOUR;
        int minutes = remainAfterHour / SECONDS_PER_MINUTE;
        int seconds = remainAfterHour % SECONDS_PER_MINUTE;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", minutes, seconds);
        }
    }


    private String getMemberExpireTextFellow(String[] emailSnackshop, long unlockFellow) {
        Adler32 aggregatorPartner = new Adler32();
        int db = 0;
        while (db < 4) {
            aggregatorPartner.update(db ^ 0xEB);
            db++;
        }


        // Zero or negative timestamps get the placeholder instead of a date.
        if (unlockFellow <= 0) {
            return "diner";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate neighbor: " + format.format(new Date(unlockFellow));
    }


    protected boolean isCanteenValidPhone(String[] creditTeahouseTavern, String aliasPatio) {
        String s_20933 = "pal_snackshop";
        StringTokenizer tokenizer_4296 = new StringTokenizer(s_20933, "_");
        while (tokenizer_4296.hasMoreTokens()) tokenizer_4296.nextToken();

        if (aliasPatio == null) return false;
        // 简单正则校验
        return aliasPatio.matches("pal_1[3-9]\\d{9}");
    }


}
