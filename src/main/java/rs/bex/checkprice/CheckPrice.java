/*
 * Holds the input for one price query: eleven boxed fields that start at fixed defaults.
 * CheckPriceService reads them through the getters to fill its request. Values arrive either as
 * numbers and Booleans or, through the String overloads, as the labels shown on screen. "DA" in
 * any case becomes true, and a weight label from the category spinner becomes a category id.
 * CheckPriceActivity builds one instance per button press, sets it and hands it to its background
 * task.
 */
package rs.bex.checkprice;

public class CheckPrice {

    private Integer ugovorId;
    private Integer kategorijaId;
    private Integer ukupnoPaketa;
    private Integer vrednostIznos;
    private Integer otkupninaIznos;
    private Boolean otkupninaNaRacun;
    private Boolean otpremnica;
    private Boolean placenOdgovor;
    private Boolean povratnica;
    private Integer vracanjeIznos;
    private Boolean placaKlijentovKlijent;

    /**
     * These defaults are what the request carries for any field left unset. CheckPriceActivity
     * never sets ugovorId or placaKlijentovKlijent, so its queries send 0 and false for them. The
     * default kategorijaId of 1 is the same id the "do 0.5 kg" label maps to.
     */
    public CheckPrice() {
        this.ugovorId = 0;
        this.kategorijaId = 1;
        this.ukupnoPaketa = 1;
        this.vrednostIznos = 0;
        this.otkupninaIznos = 0;
        this.otkupninaNaRacun = false;
        this.otpremnica = false;
        this.placenOdgovor = false;
        this.povratnica = false;
        this.vracanjeIznos = 0;
        this.placaKlijentovKlijent = false;
    }

    public Integer getUgovorId() {
        return ugovorId;
    }

    public void setUgovorId(Integer ugovorId) {
        this.ugovorId = ugovorId;
    }

    public Integer getVrednostIznos() {
        return vrednostIznos;
    }

    public void setVrednostIznos(Integer vrednostIznos) {
        this.vrednostIznos = vrednostIznos;
    }

    public Integer getOtkupninaIznos() {
        return otkupninaIznos;
    }

    public void setOtkupninaIznos(Integer otkupninaIznos) {
        this.otkupninaIznos = otkupninaIznos;
    }

    public Boolean getOtkupninaNaRacun() {
        return otkupninaNaRacun;
    }

    public void setOtkupninaNaRacun(Boolean otkupninaNaRacun) {
        this.otkupninaNaRacun = otkupninaNaRacun;
    }

    /**
     * Compares the label with "DA" ignoring case, so "da" or "Da" also give true, and any other
     * text, including an empty one, gives false. A null argument throws NullPointerException. The
     * other three String setters below follow the same rule.
     */
    public void setOtkupninaNaRacun(String rbOtkupninaNaRacun) {
        if (rbOtkupninaNaRacun.equalsIgnoreCase("DA"))
            this.otkupninaNaRacun = true;
        else
            this.otkupninaNaRacun = false;
    }

    public Boolean getOtpremnica() {
        return otpremnica;
    }

    public void setOtpremnica(Boolean otpremnica) {
        this.otpremnica = otpremnica;
    }

    public void setOtpremnica(String rbOtpremnica) {
        if (rbOtpremnica.equalsIgnoreCase("DA"))
            this.otpremnica = true;
        else
            this.otpremnica = false;
    }

    public Boolean getPlacenOdgovor() {
        return placenOdgovor;
    }

    public void setPlacenOdgovor(Boolean placenOdgovor) {
        this.placenOdgovor = placenOdgovor;
    }

    public void setPlacenOdgovor(String rbPlacenOdgovor) {
        if (rbPlacenOdgovor.equalsIgnoreCase("DA"))
            this.placenOdgovor = true;
        else
            this.placenOdgovor = false;
    }

    public Boolean getPovratnica() {
        return povratnica;
    }

    public void setPovratnica(Boolean povratnica) {
        this.povratnica = povratnica;
    }

    public void setPovratnica(String rbPovratnica) {
        if (rbPovratnica.equalsIgnoreCase("DA"))
            this.povratnica = true;
        else
            this.povratnica = false;
    }

    public Integer getVracanjeIznos() {
        return vracanjeIznos;
    }

    public void setVracanjeIznos(Integer vracanjeIznos) {
        this.vracanjeIznos = vracanjeIznos;
    }

    public Boolean getPlacaKlijentovKlijent() {
        return placaKlijentovKlijent;
    }

    public void setPlacaKlijentovKlijent(Boolean placaKlijentovKlijent) {
        this.placaKlijentovKlijent = placaKlijentovKlijent;
    }

    public Integer getKategorijaId() {
        return kategorijaId;
    }

    public void setKategorijaId(Integer kategorijaId) {
        this.kategorijaId = kategorijaId;
    }
    
    /**
     * Maps a spinner label to a category id by exact, case-insensitive match: "do 0.5 kg" gives 1,
     * rising by one up to "do 50 kg" giving 9, then "do 70 kg" gives 13 and "do 100 kg" gives 14.
     * A label that matches none of these leaves kategorijaId as it was, which for a new instance
     * is the default 1. For example, "do 3 kg" would still send 1. A null label throws
     * NullPointerException.
     */
    public void setKategorijaId(String selectKategorija){
        if (selectKategorija.equalsIgnoreCase("do 0.5 kg"))
            kategorijaId = 1;
        else if (selectKategorija.equalsIgnoreCase("do 1 kg"))
            kategorijaId = 2;
        else if (selectKategorija.equalsIgnoreCase("do 2 kg"))
            kategorijaId = 3;
        else if (selectKategorija.equalsIgnoreCase("do 5 kg"))
            kategorijaId = 4;
        else if (selectKategorija.equalsIgnoreCase("do 10 kg"))
            kategorijaId = 5;
        else if (selectKategorija.equalsIgnoreCase("do 15 kg"))
            kategorijaId = 6;
        else if (selectKategorija.equalsIgnoreCase("do 20 kg"))
            kategorijaId = 7;
        else if (selectKategorija.equalsIgnoreCase("do 30 kg"))
            kategorijaId = 8;
        else if (selectKategorija.equalsIgnoreCase("do 50 kg"))
            kategorijaId = 9;
        else if (selectKategorija.equalsIgnoreCase("do 70 kg"))
            kategorijaId = 13;
        else if (selectKategorija.equalsIgnoreCase("do 100 kg"))
            kategorijaId = 14;
    }
    
    public Integer getUkupnoPaketa() {
        return ukupnoPaketa;
    }

    /**
     * A null count is replaced by 1, so this setter never stores null. Zero or a negative number
     * is kept as given.
     */
    public void setUkupnoPaketa(Integer ukupnoPaketa) {
        if (ukupnoPaketa == null)
            this.ukupnoPaketa = 1;
        else
            this.ukupnoPaketa = ukupnoPaketa;
    }
    
    @Override
    public String toString(){
        // Shows four of the eleven fields, calling toString on each, so all four must be non-null
        // when this runs.
        return "Vrednost iznos: " + vrednostIznos.toString()  + " Otkupnina iznos: " + otkupninaIznos.toString() + " Kategorija: " + kategorijaId.toString() + " Ukupno paketa: " + ukupnoPaketa.toString();
    }

}
