package com.l299l.bettercheck.commands;

import com.l299l.bettercheck.Main;
import com.l299l.bettercheck.config.FilesManager;
import com.l299l.bettercheck.events.ChatEvents;
import com.l299l.bettercheck.items.ItemMenager;
import com.l299l.bettercheck.other.DebugMode;
import com.l299l.bettercheck.title.TitleManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * One executor serves every BetterCheck label. The same instance is passed to ChatEvents, so the
 * checkedPlayers list and checking flag seen there are the ones changed here.
 */
public class CheckCommands implements CommandExecutor {


    //============  ZMIENNE  ============//
    private Main plugin;
    private FilesManager filesManager;
    /**
     * Holds names of players under check. /check adds them; /czysty and /przyznaje remove them.
     */
    public ArrayList<String> checkedPlayers;
    private DebugMode debugMode;
    //counter
    private Integer checkCount = 0;
    //zmienna wskazująca czy trwa check
    private Boolean checking = false;
    //transportery sprawdzanych graczy, po nicku
    private HashMap<String, Transporter> transporters = new HashMap<>();


    //============  KONSTRKUTOR  ============//
    public CheckCommands(Main main, DebugMode debugMode, FilesManager filesManager) {
        this.plugin = main;
        this.filesManager = filesManager;
        this.debugMode = debugMode;
        checkedPlayers = new ArrayList<>();
        this.debugMode.debugMessage("Tworze nowy check command" + System.identityHashCode(this), 1);
    }


    //============  TRANSPORTER METODY  ============//
    public Transporter send(ItemStack[] inv, Location locc) {
        Transporter transporter = new Transporter();

        transporter.setInventory(inv);
        transporter.setLocation(locc);

        return transporter;
    }


    //============  GETTERY  ============//
    public ArrayList<String> getList() {
        return checkedPlayers;
    }

    public Boolean getChecking() {
        return checking;
    }


    //============  METODA WCZYTYJACA POLECENIA  ============//
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        //sprawdzanie czy uzytkownik jest graczem
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("OnlyPlayer")));
            return true;
        }

        //zmienina player
        Player player = (Player) sender;


        //KOMENDA /CZYSTY /NOCHEATS
        if (label.equalsIgnoreCase("czysty") || label.equalsIgnoreCase("nocheats")) { //sprawdzanie czy gacz uzył odpowiedniej komendy
            if (!sender.hasPermission("bettercheck.check")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions")));
                return true;
            } else { //sprawzadanie parametyrów (ilości argumentów)
                if (args.length >= 1) {
                    Player innocent = Bukkit.getPlayerExact(args[0]); //ustawianie player na argument 1
                    if (innocent == null) {
                        player.sendMessage(filesManager.getMessageConf().getString("PlayerIsOffline1") + args[0] + filesManager.getMessageConf().getString("PlayerIsOffline2"));
                        return true;
                    }
                    Transporter transporter = transporters.remove(innocent.getName());
                    if (transporter != null) { //gracz bez checku nie ma nic do przywrocenia
                        //czyszczenie ekwpiunku
                        innocent.getInventory().clear();
                        //pobranie zachowanego ekwiupunku
                        ItemStack[] inv = transporter.getInventory();

                        //telepotacja
                        Location loc = transporter.getLocation();
                        innocent.teleport(loc);

                        //przywrocenie ekwipunku
                        innocent.getInventory().setContents(inv);
                    }

                    //wyrejestrowanie z listy checkowanych oraz zmiana wartości na false
                    checkedPlayers.remove(innocent.getName());
                    checking = false;

                    //wylaczenie dropienia zblokowanych slotow
                    ChatEvents.setEnabledDropEvent(false);

                    //odblokowanie podnodzenia itemów
                    innocent.setCanPickupItems(true);

                    //wylaczenie blokady komend
                    ChatEvents.setEnabledBlockCommands(false);

                    //wylaczenie blokady komend wyjscia
                    ChatEvents.setEnabledQuitCommands(false);

                    //wylaczenie blokady czatu
                    ChatEvents.setEnabledBlockMessages(false);

                }
            }
        }


        //KOMENDA /SPRAWDZ /CHECK
        if (label.equalsIgnoreCase("sprawdz") || label.equalsIgnoreCase("check")) {
            if (!sender.hasPermission("bettercheck.check")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions")));
                return true;
            } else {
                if (args.length >= 1) {
                    Player checked = Bukkit.getPlayerExact(args[0]); //zmienna gracza ktory jest zapisywany

                    if (checked == null) {
                        player.sendMessage(filesManager.getMessageConf().getString("PlayerIsOffline1") + args[0] + filesManager.getMessageConf().getString("PlayerIsOffline2"));
                    } else if (!filesManager.getDataFile().exists()) { //sprawdzanie czy istnieje plik data.yml
                        player.sendMessage(filesManager.getMessageConf().getString("DataFileNotExists"));
                    } else {
                        //wczytywanie pozycji checku
                        filesManager.reloadData(); //odzwiezanie pyku data.yml
                        World w = Bukkit.getServer().getWorld(ChatColor.translateAlternateColorCodes('&', filesManager.getDataConf().getString("Check.world"))); //ustawianie nazwy swiata
                        double x = filesManager.getDataConf().getDouble("Check.x"); //ustawianie X
                        double y = filesManager.getDataConf().getDouble("Check.y"); //ustawianie Y
                        double z = filesManager.getDataConf().getDouble("Check.z"); //ustawianie Z
                        float pitch = (float) filesManager.getDataConf().getDouble("Check.pitch");
                        float yaw = (float) filesManager.getDataConf().getDouble("Check.yaw");

                        //zapisywanie poluczonych wartosci
                        Location loc = new Location(w, x, y, z, yaw, pitch);

                        //zapisywnie ekwpiunka
                        ItemStack[] inventory = checked.getInventory().getContents();
                        //Pobieranie aktualnej pozcji gracza
                        World wc = Bukkit.getServer().getWorld(checked.getLocation().getWorld().getName());
                        double xc = checked.getLocation().getX();
                        double yc = checked.getLocation().getY() + 0.5;
                        double zc = checked.getLocation().getZ();
                        float pitchc = checked.getLocation().getPitch();
                        float yawc = checked.getLocation().getYaw();
                        Location locc = new Location(wc, xc, yc, zc, yawc, pitchc);

                        //używanie metody send zeby przeslac wartości
                        transporters.putIfAbsent(checked.getName(), send(inventory, locc));


                        //zapisywanie pliku data.yml
                        filesManager.saveData();
                        //czyszczenie ekwipunku
                        checked.getInventory().clear();

                        //Teleportacja graczy na miejsce checku
                        player.teleport(loc);
                        checked.teleport(loc);

                        //dodanie gracza na listę sprawdzanych
                        checkedPlayers.add(checked.getName());
                        debugMode.debugMessage(checkedPlayers.toString(), 3);
                        //sprawdzanie przez identity czy to te same arralisty
                        debugMode.debugMessage(String.valueOf(System.identityHashCode(checkedPlayers)), 4);
                        debugMode.debugMessage(String.valueOf(System.identityHashCode(this)), 4);

                        //inkrementacja sprawdzeń
                        checkCount++;

                        //właczenie blokady komend
                        ChatEvents.setEnabledBlockCommands(true);
                        //właczenie blokady komend wyjscia
                        ChatEvents.setEnabledQuitCommands(true);
                        //właczenie blokady czatu
                        ChatEvents.setEnabledBlockMessages(true);

                        //nadawanie banhammera sprawdzajacemu gdy config obsluguje
                        if (plugin.getConfig().getBoolean("EnableBanhamer")) {
                            // The banhammer goes to the checker, while the check books go to the
                            // checked player.
                            player.getInventory().addItem(ItemMenager.banhammer);
                        }

                        //nadawanie ksizki sprawdzajacej
                        if (plugin.getConfig().getBoolean("EnableCheckBook")) {
                            // Nine check books go into the inventory that was just cleared.
                            for (int i = 0; i < 9; i++) //dodanie aż 9 ksiazek
                                checked.getInventory().addItem(ItemMenager.checkbook);
                        }

                        //właczenie blokady dropienia zblokowanych slotow
                        ChatEvents.setEnabledDropEvent(true);

                        //Blokowanie podnodzenia itemów
                        checked.setCanPickupItems(false);

                        //zmiana wartosci chekcing na true
                        checking = true;

                        //uruchomienie drougiego wątku
                        Thread titleThread = new Thread(new TitleManager(plugin, this, filesManager, debugMode, checked));
                        titleThread.start();
                    }
                } else { //komunikat blednego wywolania komedny
                    player.sendMessage(ChatColor.DARK_GREEN + "/sprwadz <gracz>");
                }
            }
        }


        //komenda /przyznaje /admit
        if (label.equalsIgnoreCase("przyznaje") || label.equalsIgnoreCase("admit")) {

            //sprawdzanie wartosci EnableAdmit
            if (!plugin.getConfig().getBoolean("EnableAdmit")) { //sprawdzanie czy wartosc z configu wynosi true czy false
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("AdmitIsNotEnabled")));
            } else {
                if (!sender.hasPermission("bettercheck.admit")) { //sprawdzanie czy ma permisja
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions")));
                    return true;
                }
                Transporter transporter = transporters.remove(player.getName());
                //czyszczenie za gracza ekwpiunka z wykrytym cheatem
                if (plugin.getConfig().getBoolean("TpPlayerBeforeBan")) {
                    player.getInventory().clear();

                    //telepotacja, gdy gracz byl sprawdzany
                    if (transporter != null)
                        player.teleport(transporter.getLocation());
                }

                //wyrejestrowanie z listy checkowanych oraz zmiana wartości na false
                checkedPlayers.remove(player.getName());
                checking = false;

                //banowanie za przyznanie sie do blednego zachowania :)
                Date date = new Date(System.currentTimeMillis() + (plugin.getConfig().getInt("BanTimeOnAdmit") * 60L * 60 * 1000));
                // The same text serves as the ban reason and the kick message.
                String quit = ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("BanMessageOnQuit"));

                //ban za przyznanie sie do cheatów
                if (!plugin.getConfig().getBoolean("BanIp")) { //banowanie po nicku gdy BanIp ustawione na false
                    BanList ListOfBans = Bukkit.getBanList(BanList.Type.NAME);
                    ListOfBans.addBan(player.getName(), quit, date, null);
                } else {
                    debugMode.debugMessage("wchodze do banowania", 5); //bannowanie Ip
                    BanList ListOfBans = Bukkit.getBanList(BanList.Type.IP);
                    ListOfBans.addBan(player.getAddress().getAddress().getHostAddress(), quit, date, null);
                    debugMode.debugMessage("chyba zbanowane", 5);
                }
                //wyrzucenie gracza
                player.kickPlayer(quit);
            }
        }

        //komenda /setcheck
        if (label.equalsIgnoreCase("setcheck")) {
            if (!sender.hasPermission("bettercheck.setcheck")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions")));
                return true;
            } else {

                World w = Bukkit.getServer().getWorld(player.getLocation().getWorld().getName()); //ścieznka do świata
                double x = player.getLocation().getX(); //X
                double y = player.getLocation().getY() + 0.5; //Y
                double z = player.getLocation().getZ(); //Z
                float pitch = player.getLocation().getPitch(); //pitch (kąt)
                float yaw = player.getLocation().getYaw(); //yaw

                //zapisywanie poluczonych wartosci
                Location loc = new Location(w, x, y, z, yaw, pitch);

                //Zapisanie danych do pliku data.yml
                filesManager.reloadData(); //reload data.yml
                filesManager.getDataConf().set("Check.world", loc.getWorld().getName());
                filesManager.getDataConf().set("Check.x", loc.getX());
                filesManager.getDataConf().set("Check.y", loc.getY());
                filesManager.getDataConf().set("Check.z", loc.getZ());
                filesManager.getDataConf().set("Check.pitch", loc.getPitch());
                filesManager.getDataConf().set("Check.yaw", loc.getYaw());
                filesManager.saveData(); //save data.yml
                //wyswietlanie wiadomości o ustawieniu miejsca checku
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("CheckLocationSet")));

            }
        }

        //komenda /banhammer
        if (label.equalsIgnoreCase("banhammer")) {
            if (!sender.hasPermission("bettercheck.banhammer")) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions")));
                return true;
            } else {
                if (plugin.getConfig().getBoolean("EnableBanhamer")) { //sprawdzanie czy BanHammer włączony
                    //dodanie banhammera
                    player.getInventory().addItem(ItemMenager.banhammer);
                } else {
                    player.sendMessage(filesManager.getMessageConf().getString("BanHammerIsDisable")); //gdy wyłączony wiadomosć
                }
            }
        }

        //komenda /help
        if (label.equalsIgnoreCase("help")) { //sprawdznie czy gracz wpisał /help
            if (!sender.hasPermission("bettercheck.help")) { //sprawdzanie permisji
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions"))); //wiadomod nie masz permi
                return true;
            } else {
                player.sendMessage(ChatColor.AQUA + "____BetterCheck____");
                player.sendMessage(ChatColor.GREEN + "/help");
                player.sendMessage(ChatColor.GREEN + "/check");
                player.sendMessage(ChatColor.GREEN + "/sprawdz");
                player.sendMessage(ChatColor.GREEN + "/banhammer");
                player.sendMessage(ChatColor.GREEN + "/info");
                player.sendMessage(ChatColor.GREEN + "/czysty");
                player.sendMessage(ChatColor.GREEN + "/setcheck");
                player.sendMessage(ChatColor.GREEN + "/przyznaje");
                player.sendMessage(ChatColor.GREEN + "/admit");
                player.sendMessage(ChatColor.AQUA + "___________________");
            }
        }


        //Komenda /info
        if (label.equalsIgnoreCase("info")) { //sprawdznie czy gracz wpisał /info
            // /info shares the bettercheck.help permission with /help.
            if (!sender.hasPermission("bettercheck.help")) { //sprawdzanie permisji
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', filesManager.getMessageConf().getString("NoPermissions"))); //wiadomod nie masz permi
                return true;
            } else {
                player.sendMessage(ChatColor.AQUA + "____BetterCheck____");
                player.sendMessage(ChatColor.WHITE + "Thank you for using our BetterCheck plugin.\n BetterCheck is a plugin for checking if server players have cheats.\n For list of commands use /better check help.");
                player.sendMessage("\n");
                player.sendMessage(ChatColor.LIGHT_PURPLE + "Authors:");
                player.sendMessage(ChatColor.DARK_PURPLE + " - plugindev - programing and translation");
                player.sendMessage("\n");
                player.sendMessage(ChatColor.GRAY + "BetterCheck 2020\u00a9");
                player.sendMessage(ChatColor.AQUA + "___________________");
            }

        }
        // Always true, so Bukkit never prints the plugin.yml usage text, even for wrong arguments.
        return true;
    }
}
