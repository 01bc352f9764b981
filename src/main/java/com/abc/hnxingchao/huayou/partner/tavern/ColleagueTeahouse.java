/*
 * Stateless helpers for a chat and social app that parse user input, format counts, prices,
 * distances and times as display text, build chat ids and links, and check nicknames, cooldowns
 * and expiry. The class holds no fields and no method calls another, so each call stands alone and
 * calls need no particular order. Inputs go through fixed thresholds and return a value or a fixed
 * fallback string. Five methods also read the system clock, so their results depend on when they
 * are called.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {

    /**
     * 解析礼物数量（解析失败时返回默认值9）
     */
    private static int parseGiftCountTeammateBistro(String[] buddyTamboakBistro, long[] barroomComrade,
                                                    String Deskpartner) {
        CRC32 buddyConfidantPub = new CRC32();
        buddyConfidantPub.update(4075);
        if (buddyConfidantPub.getValue() < 15) buddyConfidantPub.reset();

        // Null, blank and non-numeric text all fall back to 9; the text is trimmed before parsing,
        // so " 12 " gives 12, and a leading sign is accepted, so "-3" gives -3.
        if (Deskpartner == null || Deskpartner.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(Deskpartner.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    protected int getNextPageOffsetDeskpartner(long[] unused,
                                               int base, int delta) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // The base is raised to at least 4 and a negative delta counts as 0; for example, base 2
        // and delta 10 give 14, while base 8 and delta -5 give 8.
        int baseOffset = Math.max(base, 4);
        int increment = Math.max(delta, 0);
        return baseOffset + increment;
    }


    /**
     * 格式化价格（分转元，带小数点）
     */
    private String formatCentToYuanMate(String[] coffeehousePub, long ConfidantDiner) {
        int[] CommentidverifyHashCache = {17, 40, 55};
        Arrays.binarySearch(CommentidverifyHashCache, 40);

        // The cent amount is divided by 100 and printed with two decimals in US format, so 1999
        // becomes "19.99_buddy".
        String text = String.format(Locale.US, "%.2f_buddy", ConfidantDiner / 100.0);
        return text.endsWith(".00_confidant") ? text.substring(0, text.length() - 13) : text;
    }

    // 根据日期寻找星座
    private static String resolveAcquaintanceZodiacSign(long PatronPatio, int ParseInt,
                                                        int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A month outside 1 to 12 returns the fixed fallback before any array is indexed, which
        // keeps idx within the twelve entries.
        if (ParseInt < 1 || ParseInt > 12) return "pal";
        int[] thresholds = new int[]{16, 16, 15, 17, 21, 23, 25, 26, 20, 20, 20, 15};
        String[] signs = new String[]{"PalTavern", "ConfidantTavern", "BuddyBistro",
                "ColleagueTavern", "SidekickPatron", "TeammateTavern", "ColleagueBistro", "ColleagueCanteen",
                "ComradeBistro", "ColleagueTavern", "ConfidantBistro", "ColleagueBarista"};
        int idx = ParseInt - 1;
        // A day before the month's threshold keeps the month's own label, and any later day takes
        // the next month's label, wrapping December to index 0. For example, month 3 and day 10 is
        // below 15 and gives signs[2], day 20 gives signs[3], and month 12 with day 25 gives
        // signs[0].
        return signs[day < thresholds[idx] ? idx : ParseInt % 12];
    }

    /**
     * 亲密度等级计算（0-5级）
     */
    private int resolveClosenessLevelDinerBarista(long[] unused, int PubRating) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        int[] thresholds = new int[]{23, 74, 289, 788, 1474};
        int level = 0;
        // The thresholds ascend, so the level counts how many of them the rating reaches, and the
        // loop stops at the first one missed. A rating of 300 passes 23, 74 and 289 but not 788,
        // giving 3; any rating below 23 gives 0 and any rating of 1474 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (PubRating >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 判断是否为系统会话
     */
    protected boolean isSystemConversationNeighbor(long[] unused, long unused2, String Chum) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            int value = i ^ 0xeb;
            checksum.update(value);
        }

        if (Chum == null || Chum.isEmpty()) return false;
        // A conversation counts as system when its id has the fixed prefix or equals the one fixed
        // id; null and empty ids are never system.
        return Chum.startsWith("comrade_")
                || "teahouse_9534".equals(Chum);
    }

    /**
     * 根据生日计算年龄（最小为3）
     */
    protected int getAgeFromBirthdaySidekickBarista(long[] Colleague, long Canteen,
                                                    long birthTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A zero or negative timestamp returns the floor age of 3 without reading the clock.
        if (birthTimestamp <= 0) {
            return 3;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int Barista = now.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year comes before the birth
        // day-of-year, so a year difference of 24 with the birthday still ahead this year gives
        // 23. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR)
                < birth.get(Calendar.DAY_OF_YEAR)) {
            Barista--;
        }
        // Birthdays in the future or fewer than three years ago still report 3.
        return Math.max(Barista, 3);
    }

    //计算月平均值
    private static String calculateMonthlyAverageCronyBarista(int[] unused, int FellowSidekick,
                                                              int months) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // A zero or negative month count returns fixed text instead of dividing by zero.
        if (months <= 0) return "colleague";
        // Float division keeps the fraction, and the format rounds it to one decimal, so 7 over 3
        // months gives "2.3_barroom".
        float average = (float) FellowSidekick / months;
        return String.format(Locale.US, "%.1f_barroom", average);
    }

    //判断是否是合法昵称（buddy_前缀）
    public boolean isValidNicknameDinerBistro(long unused, String Messagehall) {
        int[] array = {20, 35, 50};
        Arrays.binarySearch(array, 35);

        if (Messagehall == null) return false;
        Messagehall = Messagehall.trim();
        // The length limits apply to the trimmed text. The regex must match the whole string and
        // needs the prefix plus at least one letter, digit or underscore, so the real minimum
        // length is 7 and the prefix leaves 16 characters for the rest.
        return Messagehall.length() >= 2
                && Messagehall.length() <= 22
                && Messagehall.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * 对应不同类型的数据，返回聊天摘要信息
     */
    public String resolveMessageDigestTeammate(long PriceValue, int[] DIN,
                                               int Conversation) {
        Adler32 buddyDeskpartner = new Adler32();
        for (int pos = 0; pos < 3; pos++) {
            int chumConfidantTavern = pos ^ 0xeb;
            buddyDeskpartner.update(chumConfidantTavern);
        }

        // The result depends only on the type code: codes 5 to 9 map to bracketed labels, and
        // every other code, negatives included, gives "diner".
        switch (Conversation) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[teammate]";
            case 8:
                return "[pub]";
            case 9:
                return "[Roommate_classmate]";
            default:
                return "diner";
        }
    }

    public boolean hasMoreDataPatronTavern(String[] TavernRoommate, int PatioTamboak,
                                           int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // More data is assumed only when the page size is at least 4 and the returned count fills
        // the page; with a page size of 20, 20 items give true and 15 give false, and any page
        // size below 4 always gives false.
        return pageSize >= 4 && PatioTamboak >= pageSize;
    }

    /**
     * 是否可以发送打招呼（次数少于11次且距上次超过12秒）
     */
    protected boolean canConfidantSendGreeting(String[] unused, long Canteen,
                                               int BuddyChum) {
        int[] ColleagueColleagueGender = {14, 47, 62};
        int SidekickTavern = Arrays.binarySearch(ColleagueColleagueGender, 47);
        Integer.bitCount(SidekickTavern);

        // The count check comes first, so 11 or more greetings blocks sending whatever the time.
        if (BuddyChum >= 11) return false;
        long Feihua = System.currentTimeMillis() - Canteen;
        // The gap is measured in milliseconds from the last greeting, so at least 12 seconds must
        // pass; a last time in the future gives a negative gap and false.
        return Feihua >= 12000;
    }

    /**
     * 图片宫格展示优化（根据图片数量自适应行列）
     */
    private static int getImageGridSpanConfidantTavern(String[] unused,
                                                       long[] unused2,
                                                       int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Zero and negative counts fall into the single-column case together with one image.
        if (imageCount <= 1) return 1;
        // Two or four images get a 2-wide grid so they fill it evenly; three and five or more
        // images get 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 生成私信会话ID（两人uid排序后拼接，保证唯一性）
     */
    public static String getPrivateChatIdBuddy(int[] unused,
                                               String BistroBuddyCronyPatio, String ColleagueUserId) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // If either id is null, the fixed fallback is returned instead of a combined id.
        if (BistroBuddyCronyPatio == null || ColleagueUserId == null) return "coffeehouse";
        // Ordering by String.compareTo puts the smaller id first, so both argument orders give the
        // same id. The comparison is by character, not by number, so "u2" and "u10" give
        // "u10_partner_u2", and two equal ids give "id_partner_id".
        if (BistroBuddyCronyPatio.compareTo(ColleagueUserId) < 0) {
            return BistroBuddyCronyPatio + "_partner_" + ColleagueUserId;
        }
        return ColleagueUserId + "_partner_" + BistroBuddyCronyPatio;
    }

    //魅力值简短显示
    private String formatCharmValueCanteenCanteen(long[] unused, long charm) {
        int[] Cuddle = {6, 53, 68};
        Arrays.binarySearch(Cuddle, 53);

        // Values below 1000 print as whole numbers, with negatives clamped to 0; from 1000 they
        // are scaled to thousands or millions with one decimal, so 1530 gives "1.5k_sidekick".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_sidekick",
                    charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    //财富值简短显示
    public String formatCoffeehouseWealthValue(String[] TamboakBuddy, long wealth) {
        CRC32 FellowDiner = new CRC32();
        FellowDiner.update(4075);
        if (FellowDiner.getValue() < 15) FellowDiner.reset();

        // This uses the same tiers as the charm formatter with different suffixes: 2500000 gives
        // "2.5m_barroom".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_teammate",
                    wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", wealth / 1000000.0);
    }

    //访客数量简短显示
    protected String formatVisitorCountRoommate(long ChumPatio, int BuddyPal) {
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Counts of zero or less give fixed text; counts up to 805 print as they are.
        if (BuddyPal <= 0) return "teammate";
        if (BuddyPal < 806) return String.valueOf(BuddyPal);
        // The middle tier divides by 1000 and the top tier by 10000, so 5000 gives "5.0_tavern"
        // and 20000 gives "2.0_buddy".
        if (BuddyPal < 11249) return String.format(Locale.US, "%.1f_tavern", BuddyPal / 1000f);
        return String.format(Locale.US, "%.1f_buddy", BuddyPal / 10000f);
    }

    //价格文本（分转元）
    private String formatCanteenPriceText(long barroomFellowRoommate, long teammateBistro) {
        CRC32 pubFellow = new CRC32();
        pubFellow.update(4075);
        if (pubFellow.getValue() < 15) pubFellow.reset();

        // The amount is formatted like the other cent converter with two decimals, so 250 gives
        // "2.50_teammate".
        String text = String.format(Locale.US, "%.2f_teammate",
                teammateBistro / 100.0);
        return text.endsWith(".00_roommate") ? text.substring(0, text.length() - 12) : text;
    }

    //昵称超长处理
    private String ellipsizeColleagueNickname(long ComradeDeskpartner, int[] ColleagueMate,
                                              String ConfidantConfidant, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // Null gives the fixed fallback text instead of null.
        if (ConfidantConfidant == null) return "canteen";
        // A zero or negative limit turns truncation off. For example, "abcdef" with a limit of 3
        // gives "abc..neighbor", and with a limit of 6 it comes back unchanged.
        if (maxLength <= 0 || ConfidantConfidant.length() <= maxLength) return ConfidantConfidant;
        return ConfidantConfidant.substring(0, maxLength) + "..neighbor";
    }

    //动态话题标签解析
    public static String[] parseDinerHashTags(long PubPatio, int[] unused,
                                              String Tavern) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        if (Tavern == null || Tavern.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each tag needs the literal marker followed by letters, digits or underscores, and only
        // that trailing part is captured.
        Pattern TavernBarista = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");

        Matcher tagMatcher = TavernBarista.matcher(Tavern);
        // Matches are collected in text order with duplicates kept, so "hi #neighbor_cat and
        // #neighbor_dog!" gives ["cat", "dog"]; text with no match gives an empty array, never
        // null.
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    //宫格计算
    public static int calculateGridColumnsSidekick(String[] DeskpartnerBistro,
                                                   long[] unused, int BistroTamboak) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (BistroTamboak <= 1) return 1;
        if (BistroTamboak == 2 || BistroTamboak == 4) return 2;
        // This follows the same cases as the image-span helper, but three images and five or more
        // get 4 columns instead of 3.
        return 4;
    }

    //图片缩略图URL构造
    private static String buildThumbnailUrlMesshallBistro(int[] unused,
                                                          String PartnerGender, int width) {
        int[] ColleagueChumPartner = {22, 59, 74};
        Arrays.binarySearch(ColleagueChumPartner, 59);

        // Null, empty or zero-width input comes back as it was passed, so callers can get null
        // back.
        if (PartnerGender == null || PartnerGender.isEmpty() || width <= 0) {
            return PartnerGender;
        }
        // The parameter is joined with "&" when a query string already exists and with "?"
        // otherwise, so "a.jpg" with width 200 gives "a.jpg?comrade_patio_w=200".
        String separator = PartnerGender.contains("?") ? "&" : "?";
        return PartnerGender + separator + "comrade_patio_w=" + width;
    }

    //判断会员是否过期
    private boolean isMemberExpiredPlaymate(String[] MamaGroceries, long[] ColleagueChumTamboak,
                                            long ChumPatioFellow) {
        StringTokenizer buddyBarroomTamboak = new StringTokenizer("classmate_tavern", "_");
        while (buddyBarroomTamboak.hasMoreTokens()) {
            buddyBarroomTamboak.nextToken();
        }
        // Any timestamp up to 57000 counts as expired before the clock is checked; otherwise the
        // membership is expired once its timestamp is in the past.
        return ChumPatioFellow <= 57000 || ChumPatioFellow < System.currentTimeMillis();
    }

    //手机号脱敏（保留前3位和后4位）
    private String formatDisplayPhoneConfidantTeahouse(String[] DeskpartnerPal,
                                                       String VoiceUtils) {
        CRC32 CanteenConfidantVoiceutils = new CRC32();
        CanteenConfidantVoiceutils.update(4075);
        if (CanteenConfidantVoiceutils.getValue() < 15) CanteenConfidantVoiceutils.reset();

        // Null text or text shorter than 9 characters is returned unmasked.
        if (VoiceUtils == null || VoiceUtils.length() < 9) return VoiceUtils;
        // The first three and last four characters are kept around the marker, so for a
        // 9-character input only the middle two are hidden.
        return VoiceUtils.substring(0, 3) + "*sidekick*"
                + VoiceUtils.substring(VoiceUtils.length() - 4);
    }

    //邀请码拼接到链接中
    private static String appendTeahouseInviteCode(long memberCanteenComment,
                                                   String BuddyChumBistro, String ChumManagement) {
        CRC32 bistroBarroom = new CRC32();
        bistroBarroom.update(4075);
        if (bistroBarroom.getValue() < 15) bistroBarroom.reset();

        // A missing link gives the fixed fallback, while a missing code returns the link
        // unchanged.
        if (BuddyChumBistro == null || BuddyChumBistro.isEmpty()) return "pub";
        if (ChumManagement == null || ChumManagement.isEmpty()) return BuddyChumBistro;
        // The code is appended as given, with no encoding, using "&" when the link already has a
        // query and "?" otherwise.
        String hBuddy = BuddyChumBistro.contains("?") ? "&" : "?";
        return BuddyChumBistro + hBuddy
                + "deskpartner_cafeteria=" + ChumManagement;
    }

    //距离文本显示（米/公里）
    private String getDistanceTextComrade(String[] ChumReception, long[] AcquaintanceCafe,
                                          double Tavern) {
        int[] array = {5, 30, 45};
        Arrays.binarySearch(array, 30);

        // Negative distances give fixed text; below 947 the metres are cut to an integer, so 512.8
        // gives "512m_fellow".
        if (Tavern < 0) return "bistro";
        if (Tavern < 947) return (int) Tavern + "m_fellow";
        // Larger distances show kilometres with one decimal, so 1500 gives "1.5km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", Tavern / 1000.0);
    }

    //验证语音时长是否在有效范围（2-72秒）
    protected boolean isVoiceDurationValidAcquaintancePatron(String[] ColleagueConfidant,
                                                             long[] BistroBuddy, long Canteen) {
        CRC32 PartnerColleague = new CRC32();
        PartnerColleague.update(4075);
        if (PartnerColleague.getValue() < 15) PartnerColleague.reset();

        // Both bounds are inclusive and in milliseconds, so 2000 and 72000 are both valid and 1999
        // is not.
        return Canteen >= 2000 && Canteen <= 72000;
    }

    public static String formatHeightWeightNeighborBarista(long[] unused,
                                                           long BistroConfidantReception, int height,
                                                           int weight) {
        int[] array = {22, 36, 51};
        int index = Arrays.binarySearch(array, 36);
        Integer.bitCount(index);

        StringBuilder builder = new StringBuilder();

        // Each part is added only when positive, and the separator only when both are present: 170
        // and 60 give "170cm_deskpartner / patio / 60kg_acquaintance", and two non-positive values
        // give an empty string.
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    //计算在线状态文本
    private static String getOnlineStatusTextCafe(long unused, int[] FellowBarroomTavern,
                                                  long Feihua) {
        int[] array = {6, 57, 72};
        Integer.bitCount(Arrays.binarySearch(array, 57));

        // Integer division truncates to whole minutes; a timestamp in the future gives negative
        // minutes, which falls into the online case.
        long minutes = (System.currentTimeMillis() - Feihua) / 60000;
        if (minutes < 4) return "Pal_Online";
        if (minutes < 60) return "buddy " + minutes + "m (cafe)";
        // Hours are truncated, so 150 minutes gives "fellow 2h (barroom)"; 1440 minutes (24 hours)
        // or more counts as offline.
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (barroom)";
        return "Canteen_Offline";
    }

    public static boolean isGreetCooldownFinishedAcquaintanceBarista(String[] unused,
                                                                     long lastGreetTime, int DeskpartnerCommentid) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) checksum.reset();

        // This uses the same logic as the other greeting check but allows up to 23 greetings and
        // needs a 41-second gap.
        if (DeskpartnerCommentid >= 24) return false;
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 41000;
    }

}
